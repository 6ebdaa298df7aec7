/*
 * Holds the xp and coins of one reward from JSON; both keys are read without defaults, so each
 * must be present.
 */
package app.leaderboard2;

import com.badlogic.gdx.utils.JsonValue;

public class Reward {

    private final int xp;
    private final int coins;

    public Reward(JsonValue data) {
        xp = data.getInt("xp");
        coins = data.getInt("coins");
    }

    public int getCoins() {
        return coins;
    }

    public int getXp() {
        return xp;
    }
}
