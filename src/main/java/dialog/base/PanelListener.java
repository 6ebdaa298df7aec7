package dialog.base;

/**
 * Receives the panel that has just closed.
 */
public interface PanelListener {

    void onPanelClosed(FadingPanel panel);
}
