package app.leaderboard2;

import com.badlogic.gdx.utils.JsonValue;

/**
 * Summary of the previous winner held by WinnerStatus; unlike PlayerScore it carries no rank, xp
 * or stats.
 */
public class Winner {

    private final int id;
    private final String name;
    private final String tier;
    private final String avatar;
    private final int score;

    public Winner(JsonValue data) {
        id = data.C("id");
        name = data.H("name");
        tier = data.I("tier", null);
        avatar = data.H("avatar");
        score = data.C("score");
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
