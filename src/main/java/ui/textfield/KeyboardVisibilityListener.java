/*
 * TextInputPanel tells its parent through this when the on-screen keyboard toggles.
 */
package ui.textfield;

public interface KeyboardVisibilityListener {

    void onKeyboardVisibility(boolean visible);
}
