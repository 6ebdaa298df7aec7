// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not available as a jar).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Nothing to start: this stand-in serves no ads, every load reports "no fill".
    }
}
