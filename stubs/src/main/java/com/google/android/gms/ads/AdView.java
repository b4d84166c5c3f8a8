/*
 * Stand-in for the ad service, which is not rebuilt here: it never serves an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty view in the place of the banner. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing, unlike the real AdView, which fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
