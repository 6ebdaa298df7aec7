package app.rewarded;

public interface RewardedProvider {

    boolean isReady();

    void setListener(AdListener2 adListener);

    interface AdListener2 {
        void onReady();

        void onShow();

        void onDismiss();

        void onFailure(Throwable throwable);
    }
    /**
     * RewardedAdLoader passes the profile auth token as s.
     */
    void loadAd(String s, LoadCallback loadCallback);

    interface LoadCallback {
        void onSuccess();

        void onFailure(Throwable throwable);
    }
}
