/*
 * Holds one shared instance and a factory that builds a new WeekFields from the constants 1, 8 and
 * 22 on each call.
 */
package app.util;

final class WeekDefaults {

    public static final WeekDefaults INSTANCE = new WeekDefaults();

    public static final WeekFields createDefaultWeekFields() {
        return new WeekFields(1, 8, 22);
    }

    private WeekDefaults() {
    }
}
