/*
 * Queries the media store for every external video, ordered by _ID, and shows their display names
 * in a list. A tap moves the shared cursor to that row, writes the row index and the file path
 * into the Fast_Glob statics and starts the maker screen, which reads those values instead of
 * intent extras. managedQuery lets the activity manage the cursor's life, and the same cursor
 * serves both the adapter and the click listener. A receiver registered at the start of onCreate
 * and removed in onDestroy lets another screen close this one.
 */
package valrotra.fastvideomaker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Launcher screen: lists the device's videos in the same order as Fast_FastVideoMakerActivity
 * queries them, and opens the maker on the tapped one. Back leads to the exit screen, whose "Yes"
 * broadcasts ACTION_CLOSE so that this screen finishes too.
 */
public class Fast_StartActivity extends Activity {
    ListView videolist;
    Cursor videocursor;
    TextView backheader;

    /**
     * Finishes on any intent it receives; the filter registered in onCreate limits it to the
     * ACTION_CLOSE action string.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fast_startactivity);
        // Registered before the try block, so it exists even when the setup below fails and the
        // unregister in onDestroy always has a matching registration.
        registerReceiver(closeReceiver, new IntentFilter("ACTION_CLOSE"));

        try {
            backheader = (TextView) findViewById(R.id.toptxt);
            backheader.setTypeface(Typeface.createFromAsset(getAssets(), Fast_Glob.font_string));
            backheader.setText("Fast Video Maker");

            // _ID has to be in the projection because CursorAdapter requires an _id column;
            // besides it, only DISPLAY_NAME (shown) and DATA (the path) are read.
            String[] proj = {MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.DATE_ADDED};
            // Same projection and order as the maker screen, so a row index here is the same row
            // there (Fast_Glob.columeindex).
            videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj, null, null, MediaStore.Video.VideoColumns._ID);

            videolist = (ListView) findViewById(R.id.videolist);
            // Flags 0 registers no content observer, so the list does not change when the media
            // store changes while the screen is open.
            videolist.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1,
                    videocursor, new String[]{MediaStore.Video.Media.DISPLAY_NAME},
                    new int[]{android.R.id.text1}, 0));
            videolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cursor is moved to the tapped row before DATA is read; without this,
                    // getString would read whichever row the adapter last bound.
                    videocursor.moveToPosition(position);
                    // Both statics are set before the maker starts; tapping the second row, for
                    // example, stores 1 and that video's path.
                    Fast_Glob.columeindex = position;
                    Fast_Glob.mainvideopath = videocursor.getString(
                            videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    startActivity(new Intent(getApplicationContext(),
                            Fast_FastVideoMakerActivity.class));
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back asks before leaving: the exit screen opens above this one.
     */
    @Override
    public void onBackPressed() {
        // This screen is not finished here; it stays open until closeReceiver gets ACTION_CLOSE.
        startActivity(new Intent(getApplicationContext(), Fast_ExitActivity.class));
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver in onCreate; a receiver left registered after destruction
        // would leak this activity.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
