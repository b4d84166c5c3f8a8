/*
 * Shows a full-screen exit confirmation with a grid of other apps' names and logos, which appears
 * only while a network connection is up. "Yes" broadcasts an ACTION_CLOSE intent and finishes this
 * screen. "No" and the back key both bring Fast_StartActivity to the front and finish this screen.
 * Tapping a grid cell opens the link at the same index in Fast_Glob.appurl1, so that array must
 * stay in step with the name and logo arrays given to the adapter.
 */
package valrotra.fastvideomaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class Fast_ExitActivity extends Activity {
    Button btnyes, btnno;
    TextView first, second;
    private GridView appgrid;
    ListView appgrid2;
    LinearLayout rlgrid, rlsecondgrid;
    Fast_GridviewAdapter adapter1;
    TextView backheader;
    Animation blinkanimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature is requested here because Android accepts window features only
        // before content is set, so this must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fast_exitactivity);
        btnyes = (Button) findViewById(R.id.btnyes);
        btnno = (Button) findViewById(R.id.btnno);

        // The font file named by Fast_Glob.font_string is loaded from assets once and shared by
        // both buttons and both labels.
        final Typeface type = Typeface.createFromAsset(getAssets(),
                Fast_Glob.font_string);
        btnyes.setTypeface(type);
        btnyes.setText("Yes");

        btnno.setTypeface(type);
        btnno.setText("No");

        first = (TextView) findViewById(R.id.first);
        first.setTypeface(type);
        first.setText("Do You Want");
        second = (TextView) findViewById(R.id.second);
        second.setTypeface(type);
        second.setText("to Exit?");
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A receiver registered for the "ACTION_CLOSE" action can react to this broadcast
                // before this activity finishes.
                sendBroadcast(new Intent("ACTION_CLOSE"));
                finish();

                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

            }
        });
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing Fast_StartActivity in the task and
                // removes the activities above it, rather than stacking a second copy.
                Intent exit = new Intent(getApplicationContext(), Fast_StartActivity.class);
                exit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(exit);
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            }
        });

        appgrid = (GridView) findViewById(R.id.application);
        appgrid2 = (ListView) findViewById(R.id.listapp);

        rlgrid = (LinearLayout) findViewById(R.id.rlgrid);
        rlsecondgrid = (LinearLayout) findViewById(R.id.rlsecondgrid);

        // The grid is built only when online, because its logos are fetched from URLs. When
        // offline, rlgrid is hidden and rlsecondgrid keeps whatever visibility the layout gives
        // it.
        if (isOnline()) {
            rlgrid.setVisibility(View.VISIBLE);
            rlsecondgrid.setVisibility(View.GONE);

            adapter1 = new Fast_GridviewAdapter(Fast_ExitActivity.this, Fast_Glob.appname1,
                    Fast_Glob.applogo1);
            appgrid.setAdapter(adapter1);
            appgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The position indexes appurl1 directly. With the current 13 entries, a tap on
                    // cell 0 opens the first store link.
                    Uri uri = Uri.parse(Fast_Glob.appurl1[position]);
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(myAppLinkToMarket);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } catch (ActivityNotFoundException e) {
                        // This toast is shown when no installed app can handle ACTION_VIEW for the
                        // link.
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast
                                .LENGTH_LONG).show();
                    }
                }
            });
        } else {
            rlgrid.setVisibility(View.GONE);
        }
    }

    /**
     * The result is true when there is an active network that is connected or still connecting,
     * and false when there is none.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();

    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the "No" button. Any exception raised on the way is
        // printed and swallowed, so the activity then stays open.
        try {
            Intent exit = new Intent(getApplicationContext(), Fast_StartActivity.class);
            exit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(exit);
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
