package app.temporal;

/**
 * A rule that moves a temporal to another point, such as the next Monday.
 */
public interface TemporalAdjuster {
    WritableTemporal adjustInto(WritableTemporal temporal);
}
