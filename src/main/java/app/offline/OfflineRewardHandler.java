/*
 * Turns one offline result packet into a GameReward of counter changes and adds it to the profile.
 * Round packets count a round win or loss, and a kaboot win also counts a game played. Other
 * packets record a game win or loss as 0 or 1.
 */
package app.offline;

import app.profile2.ProfileSessionManager;
import com.melbeno.pocket.profile.solo.GameReward;
import com.melbeno.pockettarneeb.packets.OfflineRewardPacket;

// handles applying offline rewards
public class OfflineRewardHandler {

    private final ProfileSessionManager profile;

    public OfflineRewardHandler(ProfileSessionManager profile) {
        this.profile = profile;
    }

    public void applyReward(OfflineRewardPacket packet) {
        GameReward reward = new GameReward();
        reward.xp = packet.xp;

        if (packet.round) {
            if (packet.win) {
                reward.offline_round_win++;
                reward.offline_round_win_streak_current++;

                if (packet.kaboot) {
                    reward.offline_game_played++;
                }
            } else {
                reward.offline_round_lose++;
                // A lost round sends a streak value of 0 rather than an increment.
                reward.offline_round_win_streak_current = 0;
            }
        } else {
            reward.offline_game_win = packet.win ? 1 : 0;
            reward.offline_game_lose = packet.lose ? 1 : 0;
        }

        profile.addReward(reward);
    }
}
