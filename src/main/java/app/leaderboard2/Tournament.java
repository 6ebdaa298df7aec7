/*
 * Reads a tournament from JSON: an absolute deadline, the first three rewards, an optional own
 * score, and a score list ranked by position.
 */
package app.leaderboard2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;

public class Tournament {

    private final long deadline;
    private final Array<Reward> rewards;
    private final PlayerScore ownScore;
    private final Array<PlayerScore> scores;

    public Tournament(JsonValue data) {
        rewards = new Array<>();
        scores = new Array<>();

        // time_left is in seconds and becomes a wall-clock deadline in milliseconds; with
        // time_left 90, the deadline is now plus 90000.
        deadline = TimeUtils.millis() + (data.getLong("time_left") * 1000L);

        JsonValue rewardArray = data.get("rewards");

        // Exactly three rewards are read, so the rewards array must hold at least three entries.
        for (int i = 0; i < 3; i++) {
            rewards.add(new Reward(rewardArray.get(i)));
        }

        ownScore = data.get("score").isNull() ? null : new PlayerScore(data.get("score"));

        int rank = 1;

        for (JsonValue e : data.get("scores")) {
            PlayerScore ps = new PlayerScore(e);

            // Ranks come from list order (1, 2, 3 and so on) and replace any rank in the JSON.
            ps.setRank(rank++);

            scores.add(ps);
        }
    }

    public long getDeadline() {
        return deadline;
    }

    public PlayerScore getOwnScore() {
        return ownScore;
    }

    /**
     * Maps a rank to a reward by clamping rank minus 1 into 0..2: rank 1 gives the first reward,
     * rank 7 the third, and rank 0 or below the first.
     */
    public Reward getReward(int rank) {
        return rewards.get(MathUtils.clamp(rank - 1, 0, 2));
    }

    public Array<PlayerScore> getScores() {
        return scores;
    }
}
