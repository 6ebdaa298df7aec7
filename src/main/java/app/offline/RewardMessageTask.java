/*
 * Runs on the render thread for one game result. Reward packets go to the listener's reward
 * handler and every other result is dispatched to the screen; exceptions are logged, not thrown.
 */
package app.offline;

import com.melbeno.pockettarneeb.packets.OfflineRewardPacket;

import logging.Log2;

class RewardMessageTask implements Runnable {
    final OfflineGameListener listener;
    final Object result;

    RewardMessageTask(OfflineGameListener listener, Object result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            if (result instanceof OfflineRewardPacket) {
                var reward = (OfflineRewardPacket) result;
                listener.rewardHandler.applyReward(reward);
            } else {
                listener.screen.dispatchPacket(result);
            }
        } catch (Exception e) {
            Log2.exception(e);
        }
    }
}
