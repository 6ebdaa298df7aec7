/*
 * Ad listener bound to the profile session manager. Closing clears the stored rewarded-ad record.
 * A reward is handled on the render thread: one second later the reward is claimed, and 3.5
 * seconds after that the profile is refreshed. Show events are ignored, and failures are only
 * logged.
 */
package app.rewarded;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

import app.profile2.ProfileSessionManager;
import logging.Log2;

public class RewardedAdListener implements RewardedProvider.AdListener2 {

    private final ProfileSessionManager game;

    public RewardedAdListener(ProfileSessionManager game) {
        this.game = game;
    }

    @Override
    public void onClosed() {
        // Once the ad is closed, the stored rewarded-ad record is cleared, so it is fetched again.
        game.clearRewardedAd();
    }

    @Override
    public void onRewarded() {
        // Posting moves the work onto the render thread before the timers are scheduled.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Claiming waits one second, and the profile refresh waits another 3.5, so the
                // refresh starts about 4.5 seconds after the reward.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        game.claimRewardedAd();
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                game.refreshProfile(null);
                            }
                        }, 3.5f);
                    }
                }, 1.0f);
            }
        });
    }

    @Override
    public void onShown() {}

    @Override
    public void onFailure(Throwable throwable) {
        // Only the message is logged; nothing is retried from here.
        Log2.infof("Error showing rewarded ad [%s]", throwable.getMessage());
    }
}
