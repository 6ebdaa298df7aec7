/*
 * Describes one boost offer parsed from JSON: its multiplier, its duration, how much has been
 * consumed, and a limit for each of the tiers silver and golden. getLimit picks one of those
 * limits by tier name.
 */
package app.boost;

import com.badlogic.gdx.utils.JsonValue;

public class BoostOffer {
    private final int consumed;
    private final int duration;
    private final int goldenLimit;
    private final int multiplier;
    private final int silverLimit;

    public BoostOffer(JsonValue v) {
        this.multiplier = v.getInt("multiplier");
        this.duration = v.getInt("duration");
        this.consumed = v.getInt("consumed", 0);
        // A missing consumed reads 0, and so does either missing tier key. The limit object itself
        // is dereferenced directly, so a JSON entry without it throws a NullPointerException.
        this.silverLimit = v.get("limit").getInt("silver", 0);
        this.goldenLimit = v.get("limit").getInt("golden", 0);
    }

    public int getConsumed() {
        return this.consumed;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * A null or unrecognized tier returns 0, the same as a tier whose limit was never set; for
     * example, "golden" returns goldenLimit.
     */
    public int getLimit(String tier) {
        if (tier == null) {
            return 0;
        }
        switch (tier) {
            case "silver":
                return getSilverLimit();
            case "golden":
                return getGoldenLimit();
            default:
                return 0;
        }
    }

    public int getGoldenLimit() {
        return this.goldenLimit;
    }

    public int getSilverLimit() {
        return this.silverLimit;
    }

    public int getMultiplier() {
        return this.multiplier;
    }
}
