/*
 * Backs a grid of app cells, each with a logo and a name. The item count comes from the array
 * given to the constructor. For each cell, getView inflates a fresh layout and, only when online,
 * starts an asynchronous logo load with Picasso and sets the label.
 */
package valrotra.fastvideomaker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Grid adapter whose item count is the length of itemname. The matching logo URL is logourl at
 * the same position.
 */
public class Fast_GridviewAdapter extends ArrayAdapter<String> {
    private Activity context;
    private String[] itemname;
    private String[] logourl;
    Bitmap bitmap;

    public Fast_GridviewAdapter(Activity context, String[] itemname, String[] logourl) {
        // Passing itemname to the superclass is what makes getCount return its length.
        super(context, R.layout.fast_mygrid, itemname);
        this.context = context;
        this.logourl = logourl;
        this.itemname = itemname;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new cell is inflated on every call and the recycled view is not used.
        View rowview = inflater.inflate(R.layout.fast_mygrid, null, true);
        ImageView img = (ImageView) rowview.findViewById(R.id.iv_grid);
        TextView itemname = (TextView) rowview.findViewById(R.id.textView);

        // When offline, the cell is returned with neither an image nor text.
        if (isOnline()) {
            try {
                // Picasso loads the image off the main thread and puts it into img. Both callbacks
                // are empty, so on failure the image view stays as inflated.
                Picasso.with(getContext())
                        .load(logourl[position])
                        .into(img, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                            }
                        });
                // The label comes from Fast_Glob.appname1 by position, not from the constructor's
                // itemname, so the two must match in order.
                itemname.setText(Fast_Glob.appname1[position]);
            } catch (Exception e) {
            }
        }
        return rowview;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

}
