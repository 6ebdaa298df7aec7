package app.movie2;

/**
 * Simple countdown timer. Resetting adds half a unit of margin to the
 * given time; ticking only decreases it while it is positive.
 */
public class Countdown {

    /** Time remaining. */
    private float time;

    /**
     * Returns the remaining time.
     *
     * @return ``float``, never negative
     */
    public float getTime() {
        return Math.max(time, 0);
    }

    /**
     * Returns ``true`` if time is up.
     *
     * @return ``boolean``
     */
    public boolean isExpired() {
        // Zero counts as expired, and so does a countdown that was never reset.
        return time <= 0;
    }

    /**
     * Resets the counter to the given time plus ``0.5``.
     *
     * @param duration  time to reset to
     */
    public void reset(float duration) {
        // Adds a half-unit margin, so reset(3) gives 3.5.
        time = duration + 0.5f;
    }

    /**
     * Decreases the remaining time by the given delta while it is positive.
     *
     * @param delta     delta time
     */
    public void tick(float delta) {
        // Stops once time is not positive, so it ends at most one delta below zero. getTime clamps
        // that to 0.
        if (time > 0f) {
            time -= delta;
        }
    }
}
