/*
 * Acts as the offline game's Tracker. It posts each result to the render thread as a
 * RewardMessageTask, which reads the screen and reward handler held here. The count methods keep
 * no state.
 */
package app.offline;

import com.badlogic.gdx.Gdx;

import app.profile2.ProfileSessionManager;
import app.timer.Tracker;

class OfflineGameListener implements Tracker {
    final OfflineGameScreen screen;
    final ProfileSessionManager profile;
    final OfflineRewardHandler rewardHandler;

    OfflineGameListener(OfflineGameScreen screen, ProfileSessionManager profile) {
        this.screen = screen;
        this.profile = profile;
        rewardHandler = new OfflineRewardHandler(profile);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void setCount(int count) {
    }

    @Override
    public void onResult(Object result) {
        Gdx.app.postRunnable(new RewardMessageTask(this, result));
    }
}
