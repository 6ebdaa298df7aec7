/*
 * Immutable snapshot of a timed reward, built from a server JSON response. The constructor reads
 * each field once and turns the relative wait into an absolute local time in milliseconds.
 */
package ads;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;

public class TimedReward {

    private final int rewardAmount;
    private final int rewardLimit;
    private final boolean available;
    private final long nextAvailableAt;
    private final long[] history;

    public TimedReward(JsonValue response) {
        rewardAmount = response.getInt("reward");
        rewardLimit = response.getInt("limit");
        available = response.getBoolean("available", false);
        // "next_availability" is in seconds from now: 30 becomes millis() + 30000, and a missing
        // field gives the current time.
        nextAvailableAt = TimeUtils.millis() + (response.getLong("next_availability", 0L) * 1000);
        history = response.get("history").asLongArray();
    }

    public int remainingCount() {
        // Clamped at zero: a limit of 3 with 5 history entries gives 0, not -2.
        return Math.max(rewardLimit - history.length, 0);
    }

    public long nextAvailableAt() {
        return nextAvailableAt;
    }

    public int rewardAmount() {
        return rewardAmount;
    }

    public boolean isAvailable() {
        return available;
    }
}
