package dialog.base;

/**
 * Receives panels to show in the toast bar, after those already queued.
 */
public interface PanelListener {

    void queueToast(FadingPanel panel);
}
