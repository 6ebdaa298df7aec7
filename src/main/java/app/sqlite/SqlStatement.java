package app.sqlite;

/**
 * A compiled statement whose arguments are bound before it runs.
 */
public interface SqlStatement extends SqlBinder {

    /**
     * Runs an INSERT and returns the new row id, or -1 when nothing was inserted.
     */
    long executeInsert();
}
