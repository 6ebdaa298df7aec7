/*
 * Receives the result of an interstitial load and records it on the manager. Both outcomes clear
 * loading so a new request can start. Success stores the ad; failure clears it and tells the
 * listener on the libGDX thread, with the error message wrapped in an Exception.
 */
package app.ads3;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    final InterstitialAdManager manager;

    InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.manager.loading = false;
        this.manager.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error
        this.manager.loading = false;
        this.manager.interstitialAd = null;
        Gdx.app.postRunnable(() -> notifyFailure(loadAdError));
    }

    private void notifyFailure(LoadAdError loadAdError) {
        if (this.manager.listener != null)
            this.manager.listener.onAdFailed(new Exception(loadAdError.getMessage()));
    }

}
