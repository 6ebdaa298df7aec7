package threadcheck;

/**
 * Switch for the checks that SDK calls run on the right thread; off until enabled.
 */
public final class ThreadChecker {

    private static volatile boolean enabled;

    private ThreadChecker() {
    }

    public static void enable() {
        enabled = true;
    }
}
