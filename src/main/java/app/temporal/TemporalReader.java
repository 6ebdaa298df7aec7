/*
 * Read-only view of a temporal: check field support, read a field's range or its value as an int
 * or a long, and run queries.
 */
package app.temporal;

import org.threeten.bp.temporal.ValueRange;

public interface TemporalReader {
    boolean isSupported(FieldRule field);

    ValueRange range(FieldRule field);

    <R> R query(TemporalQuery<R> query);

    int get(FieldRule field);

    long getLong(FieldRule field);
}
