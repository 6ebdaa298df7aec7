package app.social;

/**
 * An interface for refreshing the screen UI.
 */
public interface Refreshable {
    /**
     * Refreshes the UI.
     */
    void refresh();
}
