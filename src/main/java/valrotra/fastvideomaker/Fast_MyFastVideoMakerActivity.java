/*
 * Shows the files in the output folder as a plain list sorted by name and hands the tapped file to
 * an installed video player through an ACTION_VIEW intent. onCreate reads the folder once, so
 * files written while this screen is open only appear after it is created again. The adapter and
 * the click listener both use the filenames array, which is not reassigned after the adapter is
 * built, so a position always names the row the user sees. Back does not return to the previous
 * screen: it starts the start screen with CLEAR_TOP and finishes this one.
 */
package valrotra.fastvideomaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the videos that the maker wrote to its fixed folder and opens the tapped one in a video
 * player.
 */
public class Fast_MyFastVideoMakerActivity extends Activity {
    ListView myvideolist;
    TextView backheader;
    // The folder Fast_FastVideoMakerActivity writes every fast copy to.
    File fastspeedfilepath = new File("/sdcard/FastVideoMaker");
    /**
     * Starts as an empty array so the adapter has something to show when the folder can't be
     * listed.
     */
    String[] filenames = {};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fast_myfastvideomakeractivity);

        try {
            backheader = (TextView) findViewById(R.id.toptxt);
            backheader.setTypeface(Typeface.createFromAsset(getAssets(), Fast_Glob.font_string));
            backheader.setText("My Fast Video");

            // list() is null when the folder does not exist yet, which leaves the list empty.
            String[] names = fastspeedfilepath.list();
            if (names != null) {
                // list() gives names in no set order; sorting orders them by name, so one.mp4
                // comes before two.mp4.
                Arrays.sort(names);
                filenames = names;
            }
            myvideolist = (ListView) findViewById(R.id.myvideolist);
            myvideolist.setAdapter(new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, filenames));
            myvideolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent play = new Intent(Intent.ACTION_VIEW);
                    // The tapped position indexes the same sorted array the adapter displays, so
                    // the player gets the file that was shown.
                    play.setDataAndType(Uri.fromFile(new File(fastspeedfilepath,
                            filenames[position])), "video/*");
                    try {
                        startActivity(play);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), " unable to find video player app",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            // A failure while setting up the views, such as a missing font asset, is only printed,
            // which can leave the screen partly set up.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Intent j = new Intent(getApplicationContext(), Fast_StartActivity.class);
        // CLEAR_TOP clears the screens above a start screen that is already in the task instead of
        // stacking a second one on them.
        j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(j);
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }
}
