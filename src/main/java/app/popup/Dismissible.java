package app.popup;

/**
 * Marks a popup that leaves the on-screen keyboard as it is when PopupStack shows it; any other
 * popup hides the keyboard.
 */
public interface Dismissible {
}
