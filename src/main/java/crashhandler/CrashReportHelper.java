package crashhandler;

/**
 * Switch for SDK crash reporting; off until enabled. Nothing is reported from here.
 */
public final class CrashReportHelper {

    public static final Companion Companion = new Companion();

    private static volatile boolean enabled;

    private CrashReportHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void enable() {
            enabled = true;
        }
    }
}
