/*
 * Extracts one value of type R from a temporal reader; implementations may return null when the
 * value is not available.
 */
package app.temporal;

public interface TemporalQuery<R> {
    R query(TemporalReader temporal);
}
