/*
 * Wraps time_left as read, without turning it into a deadline, and an optional last winner that is
 * null when last_winner is JSON null.
 */
package app.leaderboard2;

import com.badlogic.gdx.utils.JsonValue;

public class WinnerStatus {

    private final long timeLeft;
    private final Winner lastWinner;

    public WinnerStatus(JsonValue data) {
        timeLeft = data.getLong("time_left");
        lastWinner = data.get("last_winner").isNull()
                ? null
                : new Winner(data.get("last_winner"));
    }

    public Winner getLastWinner() {
        return lastWinner;
    }

    public long getTimeLeft() {
        return timeLeft;
    }
}
