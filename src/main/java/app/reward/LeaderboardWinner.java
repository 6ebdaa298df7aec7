/*
 * Parses a leaderboard winner's name, tier, avatar and score from JSON; all four keys are read
 * without defaults, so libGDX's JsonValue throws when any is missing.
 */
package app.reward;

import com.badlogic.gdx.utils.JsonValue;

public class LeaderboardWinner {
    private final String name;
    private final String tier;
    private final String avatar;
    private final int score;

    public LeaderboardWinner(JsonValue json) {
        name = json.getString("name");
        tier = json.getString("tier");
        avatar = json.getString("avatar");
        score = json.getInt("score");
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public String getTier() {
        return tier;
    }
}
