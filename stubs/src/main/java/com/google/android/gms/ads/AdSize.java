/*
 * Stand-in for the ad service, which is not rebuilt here: it never serves an ad.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
