package errorreport;

/**
 * Switch for reporting caught SDK errors; off until enabled.
 */
public final class ErrorReporter {

    private static volatile boolean enabled;

    private ErrorReporter() {
    }

    public static void enable() {
        enabled = true;
    }
}
