/*
 * Holds one running boost parsed from JSON and reports its multiplier and whether it has yet to
 * expire against the current clock.
 */
package app.boost;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;

public class ActiveBoost {
    private final int multiplier;
    private final long expiresAt;

    public ActiveBoost(JsonValue v) {
        this.multiplier = v.getInt("multiplier");
        // The JSON gives seconds, and these are turned into milliseconds to match
        // TimeUtils.millis(); for example, 1700 becomes 1700000.
        this.expiresAt = v.getLong("expires_at") * 1000;
    }

    public long getExpiresAt() {
        return this.expiresAt;
    }

    public int getMultiplier() {
        return this.multiplier;
    }

    public boolean isActive() {
        return this.expiresAt > TimeUtils.millis();
    }
}
