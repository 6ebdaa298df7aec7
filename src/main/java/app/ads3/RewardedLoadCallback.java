/*
 * Handles the outcome of a rewarded-ad load for RewardedAdManager. On success it marks the ad
 * ready, stores it, attaches the user id for server-side verification and reports success. On
 * failure it reports the error text. Both results reach the caller's LoadCallback on the libGDX
 * thread.
 */
package app.ads3;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import app.rewarded.RewardedProvider;

class RewardedLoadCallback extends RewardedAdLoadCallback {

    final RewardedAdManager manager;
    final String user;
    final RewardedProvider.LoadCallback callback;

    RewardedLoadCallback(RewardedAdManager manager, String user, RewardedProvider.LoadCallback callback) {
        this.manager = manager;
        this.user = user;
        this.callback = callback;
    }

    /**
     * Wraps the error's toString text rather than only its message.
     */
    private static void notifyLoadFailure(RewardedProvider.LoadCallback loadCallback, LoadAdError loadAdError) {
        // Handle the error.
        loadCallback.onFailure(new Exception(loadAdError.toString()));
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // rewarded and rewardedAd are both set in this one callback, which is what isReady checks
        // together.
        manager.rewarded = true;
        // Store the ad for display
        manager.rewardedAd = rewardedAd;

        // Set the user details (server-side verification)
        manager.rewardedAd.setServerSideVerificationOptions(
                new ServerSideVerificationOptions.Builder()
                        .setUserId(this.user)
                        .build()
        );

        // Ad loaded
        Gdx.app.postRunnable(callback::onSuccess);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Leaves the manager as it is: rewarded stays false because loadRewardedAd cleared it
        // before the request, so isReady reports false.
        Gdx.app.postRunnable(() -> notifyLoadFailure(callback, loadAdError));
    }

}
