/*
 * Counts down a duration and reports whole seconds to a listener. start shows the starting second.
 * Each tick subtracts the frame delta and reports the new floor only when it drops. The clock
 * stops itself once the remaining time reaches zero and ignores ticks until the next start.
 */
package ui.timer;

import com.badlogic.gdx.math.MathUtils;

public class TimerClock {

    private final TimerListener listener;
    private float remaining;
    private int lastSecond;
    private boolean running;

    public TimerClock(TimerListener listener) {
        this.listener = listener;
    }

    public void start(float duration) {
        // One extra second is added so the count lingers on each value. For example, start(5)
        // shows 5, then reports 4 just after one second, down to 0, and finally -1 when the time
        // runs out.
        remaining = duration + 1.0f;
        final int second = MathUtils.floor(duration);
        lastSecond = second;
        running = true;
        listener.showSecond(second);
    }

    public void stop() {
        running = false;
    }

    public void tick(float delta) {
        if (!running) {
            return;
        }
        remaining -= delta;
        final int second = MathUtils.floor(remaining);
        // notify only when the whole-second value drops
        if (second < lastSecond) {
            lastSecond = second;
            listener.updateSecond(second);
        }
        // The -1 report for an expired clock happens in the same tick that stops it.
        if (remaining <= 0.0f) {
            running = false;
        }
    }



    public interface TimerListener {
        void showSecond(int second);
        void updateSecond(int second);
    }
}
