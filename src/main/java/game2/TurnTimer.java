/*
 * Counts down the local player's turn once per frame and updates the on-screen second display. It
 * vibrates once at a set point in the count. When time runs out, it sets the session's callPending
 * flag and sends a TimeUpPacket for the local seat. GameSession starts and stops it; update must
 * be called each frame.
 */
package game2;

import com.badlogic.gdx.math.MathUtils;
import com.melbeno.pockettarneeb.packets.TimeUpPacket;

import app.haptics.Haptics;
import ui.timer.TimerClock;

public class TurnTimer {

    private final GameSession game;
    private float timeLeft;
    private int lastShown;
    private boolean active;

    public TurnTimer(GameSession game) {
        this.game = game;
    }

    public void start() {
        startFrom(game.getLocalSeat());
    }

    /**
     * Clears callPending so plays are allowed again, then adds one second of margin: 10 seconds
     * gives timeLeft 11.0 and first shows 11.
     */
    public void startFrom(int seconds) {
        game.setCallPending(false);
        timeLeft = seconds + 1.0F;
        lastShown = MathUtils.floor(timeLeft);

        TimerClock.TimerListener overlay = game.getOverlay();
        if (overlay != null)
            overlay.showSecond(lastShown);

        active = true;
    }

    public void stop() {
        active = false;
    }

    public void update(float delta) {
        int localSeat = game.getLocalSeat();
        // A turn length of zero or less turns the countdown off completely.
        if (localSeat <= 0 || !active)
            return;
        int newTime = MathUtils.floor(timeLeft -= delta);
        if (newTime < lastShown) {
            lastShown = newTime;
            TimerClock.TimerListener listener = game.getOverlay();
            if (listener != null)
                listener.updateSecond(lastShown);
            // Vibrates when the shown second reaches the turn length minus 2, for example at 8
            // with 10 seconds, except in practice.
            if (lastShown == localSeat - 2 && !game.isPractice())
                Haptics.vibrate();
        }

        if (timeLeft <= 0)
            onTimeUp();
    }

    /**
     * Deactivates first so the time-up fires only once; callPending then blocks late calls and
     * plays.
     */
    public void onTimeUp() {
        active = false;
        game.setCallPending(true);
        game.handleEvent(new TimeUpPacket(game.getHumanCount()));
    }
}
