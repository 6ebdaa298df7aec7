package app.platform;

/**
 * Work-arounds for old Android versions; AndroidLauncher calls apply only on API 25 and lower.
 */
public final class LegacyCompat {

    private LegacyCompat() {
    }

    /**
     * Nothing in the game needs a work-around on these versions, so there is nothing to apply.
     */
    public static void apply() {
    }
}
