/*
 * Loads and shows one AdMob interstitial at a time. loadAd starts at most one request, tracked by
 * loading, and InterstitialLoadCallback stores the result in interstitialAd. setContent then
 * either starts a load and releases the content at once, or posts an InterstitialShowTask that
 * shows the stored ad. Once show sets destroyed, loadAd and setContent return early and isLoaded
 * reports false.
 */
package app.ads3;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads2.InterstitialAd2;
import app.ads2.AdContent;

public class InterstitialAdManager implements InterstitialAd2 {

    private final Activity activity;
    private boolean destroyed;
    
    /**
     * The one loaded ad. It is cleared when shown, by InterstitialContentCallback, and when a load
     * fails.
     */
    InterstitialAd interstitialAd;
    InterstitialAd2.Listener2 listener;
    /**
     * Blocks overlapping requests; either load outcome clears it.
     */
    boolean loading;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    public static void dispatchShow(InterstitialAdManager manager, AdContent adContent) {
        manager.showLoadedAd(adContent);
    }

    /**
     * Runs on the UI thread; returns quietly if the ad was already used before the task ran.
     */
    private void showLoadedAd(AdContent adContent) {
        if (interstitialAd == null)
            return;

        // Attach the callback
        interstitialAd.setFullScreenContentCallback(
                new InterstitialContentCallback(this, adContent)
        );

        interstitialAd.show(activity);
    }

    private void doLoad() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this.activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialLoadCallback(this));
    }

    /** ************************************** PUBLIC METHODS  ***************************************** */

    @Override
    public boolean isLoaded() {
        return !destroyed && interstitialAd != null;
    }

    @Override
    public void show() {
        // Disable further ads
        this.destroyed = true;
    }

    @Override
    public void setListener(InterstitialAd2.Listener2 listener) {
        this.listener = listener;
    }

    @Override
    public void setContent(AdContent content) {
        if (destroyed)
            return;

        // With no ad ready, the content is not held back: a load is started and onDone runs at
        // once on the calling thread.
        if (interstitialAd == null) {
            // Start loading and let the content go on right away
            this.loadAd();
            if (content != null)
                content.onDone();
            return;
        }

        // Show the loaded ad on the UI thread
        activity.runOnUiThread(new InterstitialShowTask(this, content));
    }

    @Override
    public void loadAd() {
        if (destroyed)
            return;

        // No new request while an ad is waiting or one is already in flight.
        if (this.interstitialAd != null)
            return;

        if (this.loading)
            return;

        this.loading = true;
        activity.runOnUiThread(this::doLoad);
    }

}
