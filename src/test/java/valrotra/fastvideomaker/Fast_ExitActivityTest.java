/*
 * Robolectric tests of the exit screen's app grid. When online, the grid shows 13 entries whose
 * names and store links come from Fast_Glob's appname1 and appurl1, and the logos load through a
 * local Picasso. With no active network, the grid container is hidden.
 */
package valrotra.fastvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Fast_ExitActivityTest {

    @Test
    public void onlineTheGridShowsTheOtherAppsAndOpensTheTappedOne() throws Exception {
        // Without the local Picasso the logos would be downloaded from the network, and the wait
        // below could time out.
        TestDevice.localPicasso();
        Fast_ExitActivity exit = Robolectric.buildActivity(Fast_ExitActivity.class).setup().get();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.rlgrid).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.rlsecondgrid).getVisibility());

        GridView grid = exit.findViewById(R.id.application);
        assertEquals(13, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals(Fast_Glob.appname1[1], ((TextView) cell.findViewById(R.id.textView)).getText());
        ImageView logo = cell.findViewById(R.id.iv_grid);
        // Logos load asynchronously, so the test idles the main looper until the cell's image has
        // a drawable, for up to 20 s.
        TestDevice.waitFor(20, () -> logo.getDrawable() != null);

        // Tapping cell 1 must open the store link at the same index as the name shown in that
        // cell.
        shadowOf(grid).performItemClick(1);
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(Fast_Glob.appurl1[1]), store.getData());
    }

    @Test
    public void offlineTheGridIsHidden() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test simulates being offline before the screen is
        // built.
        shadowOf(cm).setActiveNetworkInfo(null);
        Fast_ExitActivity exit = Robolectric.buildActivity(Fast_ExitActivity.class).setup().get();
        assertEquals(View.GONE, exit.findViewById(R.id.rlgrid).getVisibility());
    }
}
