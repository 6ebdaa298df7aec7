/*
 * Shared query singletons for reading zone, chronology, precision, offset, local date and local
 * time from a temporal reader. The zone-id, chronology and precision queries just hand themselves
 * to the reader's own query method, so they yield a value only if the reader answers for that
 * exact object. The offset, date and time queries each check one ChronoField and return null when
 * the reader does not support it. The zone query tries the zone-id query first and falls back to
 * the offset query.
 */
package app.temporal;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.chrono.Chronology;
import org.threeten.bp.temporal.ChronoField;

public final class TemporalQueries {

    static final TemporalQuery<ZoneId> ZONE_ID = new TemporalQuery<ZoneId>() {
        @Override
        public ZoneId query(TemporalReader temporal) {
            return temporal.query(this);
        }
    };

    static final TemporalQuery<Chronology> CHRONOLOGY = new TemporalQuery<Chronology>() {
        @Override
        public Chronology query(TemporalReader temporal) {
            return temporal.query(this);
        }
    };

    static final TemporalQuery<TemporalUnitRule> PRECISION = new TemporalQuery<TemporalUnitRule>() {
        @Override
        public TemporalUnitRule query(TemporalReader temporal) {
            return temporal.query(this);
        }
    };

    static final TemporalQuery<ZoneId> ZONE = new TemporalQuery<ZoneId>() {
        @Override
        public ZoneId query(TemporalReader temporal) {
            ZoneId zone = temporal.query(ZONE_ID);
            // OFFSET is read when the query runs, not during class initialisation, so referring to
            // it before its declaration is fine; if both queries give null, the result is null.
            return zone != null ? zone : temporal.query(OFFSET);
        }
    };

    static final TemporalQuery<ZoneOffset> OFFSET = new TemporalQuery<ZoneOffset>() {
        @Override
        public ZoneOffset query(TemporalReader temporal) {
            ChronoField f = ChronoField.OFFSET_SECONDS;
            if (temporal.isSupported(f)) {
                return ZoneOffset.D(temporal.get(f));
            }
            // A reader without an offset field therefore also gives null from the zone query when
            // it has no zone id.
            return null;
        }
    };

    static final TemporalQuery<LocalDate> LOCAL_DATE = new TemporalQuery<LocalDate>() {
        @Override
        public LocalDate query(TemporalReader temporal) {
            ChronoField f = ChronoField.EPOCH_DAY;
            if (temporal.isSupported(f)) {
                // The date is built from the epoch-day count read as a long, not from separate
                // year, month and day fields.
                return LocalDate.W(temporal.getLong(f));
            }
            return null;
        }
    };

    static final TemporalQuery<LocalTime> LOCAL_TIME = new TemporalQuery<LocalTime>() {
        @Override
        public LocalTime query(TemporalReader temporal) {
            ChronoField f = ChronoField.NANO_OF_DAY;
            if (temporal.isSupported(f)) {
                // The time is built from the nanosecond-of-day count, so the reader must support
                // that single field.
                return LocalTime.B(temporal.getLong(f));
            }
            return null;
        }
    };

    public static final TemporalQuery<Chronology> chronology() {
        return CHRONOLOGY;
    }

    public static final TemporalQuery<LocalDate> localDate() {
        return LOCAL_DATE;
    }

    public static final TemporalQuery<LocalTime> localTime() {
        return LOCAL_TIME;
    }

    public static final TemporalQuery<ZoneOffset> offset() {
        return OFFSET;
    }

    public static final TemporalQuery<TemporalUnitRule> precision() {
        return PRECISION;
    }

    public static final TemporalQuery<ZoneId> zone() {
        return ZONE;
    }

    public static final TemporalQuery<ZoneId> zoneId() {
        return ZONE_ID;
    }
}
