/*
 * Robolectric tests of the launcher screen and the exit flow around it, using TestDevice's fake
 * media store. The pick test checks both ends of the hand-over: the rows shown, the Fast_Glob
 * values set on the tap, and that a maker built from the started intent plays the same path. The
 * exit tests check that Yes closes both screens through the ACTION_CLOSE broadcast and that No or
 * Back return to the start screen with CLEAR_TOP.
 */
package valrotra.fastvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fast_StartActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheVideosAndOpensTheMakerOnTheTappedOne() throws Exception {
        File first = TestDevice.video(folder.newFile("first.mp4"), "160x120", 25, 1);
        File second = TestDevice.video(folder.newFile("second.mp4"), "160x120", 25, 1);
        // The order given here is the media store's row order, so row 1 is second.mp4.
        TestDevice.mediaStore(first, second);

        // Tapping row 1 picks second.mp4 and stores 1 and its path in Fast_Glob.
        Fast_StartActivity start = TestDevice.startAndPick(1);

        ListView list = start.findViewById(R.id.videolist);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("first.mp4", ((TextView) rows.getView(0, null, list)).getText().toString());
        assertEquals("second.mp4", ((TextView) rows.getView(1, null, list)).getText().toString());
        Intent maker = shadowOf(start).getNextStartedActivity();
        assertEquals(Fast_FastVideoMakerActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals(1, Fast_Glob.columeindex);
        assertEquals(second.getPath(), Fast_Glob.mainvideopath);

        // Building the maker from the intent the start screen sent shows that the statics carry
        // the pick across screens.
        Fast_FastVideoMakerActivity opened =
                Robolectric.buildActivity(Fast_FastVideoMakerActivity.class, maker).setup().get();
        assertEquals(second.getPath(),
                shadowOf((Fast_CustomVideoView) opened.findViewById(R.id.video_view)).getVideoPath());
    }

    @Test
    public void noVideosGiveAnEmptyList() {
        // An empty media store gives a cursor with no rows, so the list shows none.
        TestDevice.mediaStore();
        Fast_StartActivity start = Robolectric.buildActivity(Fast_StartActivity.class).setup().get();
        assertEquals(0, ((ListView) start.findViewById(R.id.videolist)).getAdapter().getCount());
    }

    @Test
    public void backAsksAndYesClosesTheStartScreenToo() {
        TestDevice.mediaStore();
        // The exit screen loads logos through Picasso, so the local one is installed first.
        TestDevice.localPicasso();
        Fast_StartActivity start = Robolectric.buildActivity(Fast_StartActivity.class).setup().get();
        start.onBackPressed();
        Intent exit = shadowOf(start).getNextStartedActivity();
        assertEquals(Fast_ExitActivity.class.getName(), exit.getComponent().getClassName());
        // The start screen stays open behind the exit screen until Yes is pressed.
        assertFalse(start.isFinishing());

        Fast_ExitActivity asking = Robolectric.buildActivity(Fast_ExitActivity.class, exit).setup().get();
        asking.findViewById(R.id.btnyes).performClick();
        // The ACTION_CLOSE broadcast reaches the start screen's receiver only when the main looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(asking.isFinishing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void noAndBackOnTheExitScreenReturnToTheStartScreen() {
        TestDevice.localPicasso();
        Fast_ExitActivity asking = Robolectric.buildActivity(Fast_ExitActivity.class).setup().get();
        asking.findViewById(R.id.btnno).performClick();
        Fast_ExitActivity again = Robolectric.buildActivity(Fast_ExitActivity.class).setup().get();
        again.onBackPressed();

        for (Fast_ExitActivity screen : new Fast_ExitActivity[] {asking, again}) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(Fast_StartActivity.class.getName(), next.getComponent().getClassName());
            // Only the CLEAR_TOP bit is checked, so other flags may be set as well.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(screen.isFinishing());
        }
    }
}
