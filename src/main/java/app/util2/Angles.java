package app.util2;

public final class Angles {
    /**
     * Wraps any angle into [0, 360); for example, -90 becomes 270.
     */
    public static float normalizeDegrees(final float degreesInDomain) {
        final float angleInRange = degreesInDomain % 360f; // keeps the sign of the input
        if(angleInRange >= 0.0f) return angleInRange;
        return angleInRange + 360.0f;
    }

}
