// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, not available as a jar).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** Height in dp of an anchored banner in landscape. */
    private static final int LANDSCAPE_BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, LANDSCAPE_BANNER_HEIGHT);
    }
}
