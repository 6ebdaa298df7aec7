/*
 * Lets a popup that refuses dismissal react to backdrop taps and set the dimmer alpha.
 */
package app.popup;

public interface Focusable {

    void onFocus();

    float getFocusAlpha();
}
