// Stand-in for com.facebook.ads.AudienceNetworkAds (Facebook Audience Network, not served here).
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // Nothing to start: this stand-in serves no ads.
    }
}
