/*
 * Rewarded-ad source: a readiness check, show with AdListener2 lifecycle callbacks, and loadAd
 * keyed by a string with a LoadCallback.
 */
package app.rewarded;

public interface RewardedProvider {

    boolean isReady();

    void show(AdListener2 adListener);

    interface AdListener2 {
        void onClosed();

        void onRewarded();

        void onShown();

        void onFailure(Throwable throwable);
    }
    void loadAd(String s, LoadCallback loadCallback);

    interface LoadCallback {
        void onSuccess();

        void onFailure(Throwable throwable);
    }
}
