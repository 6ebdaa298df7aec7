/*
 * Adds write operations to the read view, each returning an adjusted temporal: adding or
 * subtracting an amount of a unit, setting one field, or applying an adjuster.
 */
package app.temporal;

public interface WritableTemporal extends TemporalReader {
    WritableTemporal plus(long amount, TemporalUnitRule unit);

    WritableTemporal withField(FieldRule field, long newValue);

    WritableTemporal withAdjuster(TemporalAdjuster adjuster);

    WritableTemporal minus(long amount, TemporalUnitRule unit);
}
