/*
 * Describes a field that a temporal can report and set: its range, optionally refined by a given
 * temporal, whether it is date- or time-based, and how to read it or write it.
 */
package app.temporal;

import org.threeten.bp.temporal.ValueRange;

public interface FieldRule {
    boolean isDateBased();

    ValueRange rangeRefinedBy(TemporalReader temporal);

    ValueRange range();

    <R extends WritableTemporal> R adjustInto(R temporal, long newValue);

    boolean isTimeBased();

    boolean isSupportedBy(TemporalReader temporal);

    long getFrom(TemporalReader temporal);
}
