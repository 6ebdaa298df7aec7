/*
 * Polled through update, it keeps the rewarded-ad state loaded. While the profile is ready and the
 * game is not in estimation mode, it fetches the reward status when there is no record or its
 * cooldown has passed. When a reward is available it preloads the ad if the provider is not ready
 * or the auth token has changed. Each request type has an in-flight flag, cleared by both
 * callbacks, and a 5000 ms gap between attempts.
 */
package app.rewarded;

import com.badlogic.gdx.utils.TimeUtils;

import ads.TimedReward;
import app.callback.VoidCallback;
import app.core.GameBase;
import app.core.Updatable;
import app.profile2.ProfileSessionManager;

public class RewardedAdLoader implements Updatable{

    private final ProfileSessionManager game;
    private final RewardedProvider rewardedProvider;
    private boolean cacheLoading;
    /**
     * Starts at 0, so the first attempt is never throttled.
     */
    private long lastCacheAttempt;
    /**
     * Token used for the last ad load; a different current token makes update load again.
     */
    private String pendingSessionId;
    private boolean networkLoading;
    private long lastNetworkAttempt;

    public RewardedAdLoader(ProfileSessionManager game, RewardedProvider rewardedProvider) {
        this.game = game;
        this.rewardedProvider = rewardedProvider;
    }

     private void requestCachedAd() {
        String sessionId;
        if (cacheLoading) {
            return;
        }
        // Throttle: attempts within 5000 ms of the previous one are skipped, even after a failure.
        if (TimeUtils.timeSinceMillis(lastCacheAttempt) < 5000) {
            return;
        }
        lastCacheAttempt = TimeUtils.millis();
        cacheLoading = true;
        sessionId = game.getAuthToken();
        this.pendingSessionId = sessionId;
        rewardedProvider.loadAd(sessionId, new RewardedProvider.LoadCallback(){
            @Override
            public void onFailure(Throwable throwable) {
                cacheLoading = false;
            }

            @Override
            public void onSuccess() {
                cacheLoading = false;
            }
        });
    }

    private void requestNetworkAd() {
        if (networkLoading) {
            return;
        }
        if (TimeUtils.timeSinceMillis(lastNetworkAttempt) < 5000) {
            return;
        }
        lastNetworkAttempt = TimeUtils.millis();
        networkLoading = true;
        game.requestRewardedAdStatus(new VoidCallback(){
            @Override
            public void onSuccess() {
                RewardedAdLoader.this.networkLoading = false;
            }
            @Override
            public void onFailure(Throwable throwable) {
                RewardedAdLoader.this.networkLoading = false;
            }
        });
    }

    @Override
    public void update() {
        if (!game.isProfileReady()) {
            return;
        }
        if (GameBase.isEstimation()) {
            return;
        }
        TimedReward reward = game.getRewardedAd();
        // No record yet: ask the session for the reward status.
        if (reward == null) {
            requestNetworkAd();
            return;
        }
        if (reward.isAvailable()) {
            String sessionId = game.getAuthToken();
            // A token change counts as stale even when the provider reports ready.
            if (!rewardedProvider.isReady() || !sessionId.equals(pendingSessionId)) {
                requestCachedAd();
            }
            return;
        }
        // Waits while the reward's next availability time is still ahead; for example, 10 seconds
        // before it, update returns, and once it passes the status is fetched again.
        if (Math.max(reward.nextAvailableAt() - TimeUtils.millis(), 0L) > 0L) {
            return;
        }
        requestNetworkAd();
    }
}
