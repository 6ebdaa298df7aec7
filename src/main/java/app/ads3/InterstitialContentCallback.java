/*
 * Passes the full-screen events of a shown interstitial to the manager's listener. When the ad is
 * shown it clears the manager's stored ad, so that ad cannot be shown again and the next loadAd
 * can request a new one.
 */
package app.ads3;

import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads2.AdContent;

class InterstitialContentCallback extends FullScreenContentCallback {

    final InterstitialAdManager manager;

    InterstitialContentCallback(InterstitialAdManager manager, AdContent adContent) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        if (this.manager.listener != null)
            this.manager.listener.onAdClosed();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        this.manager.interstitialAd = null;
        if (this.manager.listener != null)
            this.manager.listener.onAdShown();
    }

}
