/*
 * Lets PopupStack decide backdrop-tap dismissal, closing during prepare, and animated closes.
 */
package app.popup;

public interface PopupView {

    boolean isDismissable();

    boolean isCloseOnBackdrop();

    void close(boolean animated);
}
