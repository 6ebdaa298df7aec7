package app.leaderboard2;

import com.badlogic.gdx.utils.JsonValue;

public class WinnerStatus {

    private final long timeLeft;
    private final Winner lastWinner;

    public WinnerStatus(JsonValue data) {
        // Kept as received; Tournament instead turns its time_left into an absolute deadline.
        timeLeft = data.E("time_left");
        lastWinner = data.v("last_winner").Q()
                ? null
                : new Winner(data.v("last_winner"));
    }

    public Winner getLastWinner() {
        return lastWinner;
    }

    public long getTimeLeft() {
        return timeLeft;
    }
}
