/*
 * Keeps one global deadline that start sets to now plus duration. Each checkExpired call made at
 * or after that deadline increments HttpClient.retryCount; before any start the deadline is 0, so
 * every check counts.
 */
package app.timer;

import com.badlogic.gdx.utils.TimeUtils;

import app.http2.HttpClient;

public final class CooldownTimer {
    private static long deadline;

    public static void checkExpired() {
        if (TimeUtils.millis() >= deadline) {
            HttpClient.retryCount++;
        }
    }

    public static void start(long duration) {
        deadline = TimeUtils.millis() + duration;
    }
}
