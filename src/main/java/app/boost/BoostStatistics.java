package app.boost;

import com.badlogic.gdx.utils.JsonValue;

/**
 * The "statistics" object of the booster status: RP won with boosters in the current period and in
 * total, and how many x2 and x3 boosters were used. Missing keys read as 0.
 */
public class BoostStatistics {
    private final int currentWon;
    private final int totalWon;
    private final int doubleUsage;
    private final int tripleUsage;

    public BoostStatistics(JsonValue v) {
        this.currentWon = v.getInt("current_won", 0);
        this.totalWon = v.getInt("total_won", 0);
        this.doubleUsage = v.getInt("double_usage", 0);
        this.tripleUsage = v.getInt("triple_usage", 0);
    }

    public int getCurrentWon() {
        return this.currentWon;
    }

    public int getTotalWon() {
        return this.totalWon;
    }

    public int getDoubleUsage() {
        return this.doubleUsage;
    }

    public int getTripleUsage() {
        return this.tripleUsage;
    }
}
