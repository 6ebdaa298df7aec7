/*
 * A unit of time that says whether it is date-based and can apply an amount of itself to a
 * writable temporal.
 */
package app.temporal;

public interface TemporalUnitRule {
    boolean isDateBased();

    <R extends WritableTemporal> R adjustInto(R temporal, long amount);
}
