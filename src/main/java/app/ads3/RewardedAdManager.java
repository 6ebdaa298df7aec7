/*
 * Loads and shows AdMob rewarded ads for a RewardedProvider caller. loadAd starts a request on the
 * UI thread, and RewardedLoadCallback stores the ad and sets rewarded. isReady needs both, so show
 * either reports "not loaded" on the libGDX thread or attaches a full-screen callback and shows
 * the ad on the UI thread. Dismissal clears both fields, so a new load is needed before the next
 * show.
 */
package app.ads3;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.rewarded.RewardedProvider;

public class RewardedAdManager implements RewardedProvider {

    private final Activity activity;

    RewardedAd rewardedAd;
    /**
     * Set together with rewardedAd by RewardedLoadCallback and cleared together on dismissal.
     * loadRewardedAd also clears it before each request, so isReady is false while a load is
     * pending.
     */
    boolean rewarded;

    public RewardedAdManager(Activity activity) {
        this.activity = activity;
    }

    private static void notifyNotLoaded(AdListener2 listener2) {
        listener2.onFailure(new Exception("Ad is not loaded yet!"));
    }

    private static void grantReward(AdListener2 listener2, RewardItem rewardItem) {
        // Handle the reward.
        listener2.onRewarded();
    }

    /**
     * Runs on the UI thread and reads rewardedAd only when the task runs; the reward callback
     * forwards to grantReward.
     */
    private void showRewardedAd(AdListener2 listener2) {
        // Show the ad
        rewardedAd.show(activity, rewardItem -> grantReward(listener2, rewardItem));
    }

    private void loadRewardedAd(String user, LoadCallback loadCallback) {
        // Cleared before the request, so even an earlier ad that is still stored does not count as
        // ready during the load.
        rewarded = false;
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedLoadCallback(this, user, loadCallback)
        );
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null && rewarded;
    }

    @Override
    public void loadAd(String user, LoadCallback loadCallback) {
        activity.runOnUiThread(() -> loadRewardedAd(user, loadCallback));
    }

    @Override
    public void show(AdListener2 listener) {
        if (!isReady()) {
            // The failure is posted to the libGDX thread, the same thread the load results arrive
            // on.
            Gdx.app.postRunnable(() -> notifyNotLoaded(listener));
            return;
        }

        // Each show attaches a new callback that captures this call's listener, so the events of
        // this showing go to the caller who asked for it.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            private static void notifyShowFailure(AdListener2 listener2, AdError adError) {
                listener2.onFailure(new Exception(adError.getMessage()));
            }

            /**
             * Called when the ad failed to show full screen content.
             */
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Gdx.app.postRunnable(() -> notifyShowFailure(listener, adError));
            }

            /**
             * Called when ad showed the full screen content.
             */
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                listener.onShown();
            }

            // onShown above and onClosed here are called directly from the ad callbacks, while a
            // show failure is posted to the libGDX thread.
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                RewardedAdManager.this.rewardedAd = null;
                // Clearing rewarded too keeps isReady false until the next successful load.
                RewardedAdManager.this.rewarded = false;
                listener.onClosed();
            }

        });

        activity.runOnUiThread(() -> showRewardedAd(listener));
    }

}
