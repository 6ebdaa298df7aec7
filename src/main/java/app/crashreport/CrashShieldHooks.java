package app.crashreport;

/**
 * Switch for the crash-shield hooks placed in guarded code; off until enabled.
 */
public final class CrashShieldHooks {

    private static volatile boolean enabled;

    private CrashShieldHooks() {
    }

    public static void enable() {
        enabled = true;
    }
}
