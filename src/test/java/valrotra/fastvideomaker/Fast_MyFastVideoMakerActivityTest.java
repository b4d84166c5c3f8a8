/*
 * Robolectric tests of the list of made videos. Empty files placed in the fixed output folder are
 * listed by name, a tap sends an ACTION_VIEW intent for that file, and a missing player or a
 * missing folder is handled without a crash.
 */
package valrotra.fastvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Fast_MyFastVideoMakerActivityTest {

    @After
    public void cleanSdcard() {
        TestDevice.cleanSdcard();
    }

    @Test
    public void listsTheMadeVideosAndPlaysTheTappedOne() throws Exception {
        // mkdirs is needed because the output folder does not exist until a save or a test creates
        // it.
        TestDevice.OUTPUT.mkdirs();
        // Zero-byte files are enough, since the screen lists names and never reads their content.
        new File(TestDevice.OUTPUT, "one.mp4").createNewFile();
        new File(TestDevice.OUTPUT, "two.mp4").createNewFile();
        Fast_MyFastVideoMakerActivity made =
                Robolectric.buildActivity(Fast_MyFastVideoMakerActivity.class).setup().get();

        ListView list = made.findViewById(R.id.myvideolist);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 holds two.mp4 because the names are sorted.
        assertEquals("two.mp4", ((TextView) list.getAdapter().getView(1, null, list)).getText());
        shadowOf(list).performItemClick(1);
        Intent play = shadowOf(made).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(new File(TestDevice.OUTPUT, "two.mp4")), play.getData());
        assertEquals("video/*", play.getType());

        // no video player installed
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities makes startActivity throw for the now unresolvable intent, so the screen
        // shows a toast instead.
        shadowOf(list).performItemClick(0);
        assertEquals(" unable to find video player app", ShadowToast.getTextOfLatestToast());

        // Back goes to the start screen rather than the previous one, and this screen finishes.
        made.onBackPressed();
        Intent start = shadowOf(made).getNextStartedActivity();
        assertEquals(Fast_StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(made.isFinishing());
    }

    @Test
    public void noFolderGivesAnEmptyList() {
        // No output folder exists here, because cleanSdcard runs after each test.
        Fast_MyFastVideoMakerActivity made =
                Robolectric.buildActivity(Fast_MyFastVideoMakerActivity.class).setup().get();
        assertEquals(0, ((ListView) made.findViewById(R.id.myvideolist)).getAdapter().getCount());
    }
}
