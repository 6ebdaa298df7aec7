package anrreport;

/**
 * Switch for reporting app-not-responding events; off until enabled.
 */
public final class AnrReporter {

    private static volatile boolean enabled;

    private AnrReporter() {
    }

    public static void enable() {
        enabled = true;
    }
}
