/*
 * Builds adjusters that move a temporal to the nearest given day of the week: forward for
 * nextOrSame and backward for previousOrSame. A temporal that already falls on that day is
 * returned unchanged. The step is computed from DAY_OF_WEEK values 1 to 7 and is between 1 and 6
 * days for both factories.
 */
package app.temporal;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;

import app.checks.Checks;

public final class DayOfWeekAdjusters {

    // mode: bit 0 set moves backwards, values below 2 keep a matching day
    private static final class DayOfWeekAdjuster implements TemporalAdjuster {
        private final int mode;
        private final int dayValue;

        @Override
        public WritableTemporal adjustInto(WritableTemporal temporal) {
            int dow = temporal.get(ChronoField.DAY_OF_WEEK);
            if (mode < 2 && dow == dayValue) {
                return temporal;
            }
            if ((mode & 1) == 0) {
                int i = dow - dayValue;
                // Example: moving from Wednesday (3) to Monday (1) gives i = 2, so 5 days are
                // added.
                long calDow = i >= 0 ? 7 - i : -i;
                return temporal.plus(calDow, ChronoUnit.DAYS);
            }
            int i2 = dayValue - dow;
            // Example: moving back from Monday (1) to Friday (5) gives i2 = 4, so 3 days are
            // subtracted.
            return temporal.minus(i2 >= 0 ? (long) (7 - i2) : (long) (-i2), ChronoUnit.DAYS);
        }

        private DayOfWeekAdjuster(int mode, DayOfWeek dow) {
            Checks.requireNonNull(dow, "dayOfWeek");
            this.mode = mode;
            this.dayValue = dow.getValue();
        }
    }

    public static TemporalAdjuster nextOrSame(DayOfWeek dayOfWeek) {
        return new DayOfWeekAdjuster(0, dayOfWeek);
    }

    public static TemporalAdjuster previousOrSame(DayOfWeek dayOfWeek) {
        return new DayOfWeekAdjuster(1, dayOfWeek);
    }
}
