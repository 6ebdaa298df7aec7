// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, not available as a jar).
// Subclasses override the events they care about.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
