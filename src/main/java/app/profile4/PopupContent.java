/*
 * Base page hosted inside a PopupDialog. Its size follows from the given width and the dialog's
 * current height, keyboard events are passed on to the dialog, and back does nothing unless a
 * subclass overrides it.
 */
package app.profile4;

import app.assets.AssetProvider;
import app.ui.binding.BindableGroup;
import com.badlogic.gdx.utils.Align;
import ui.textfield.KeyboardVisibilityListener;

public abstract class PopupContent extends BindableGroup implements KeyboardVisibilityListener {

    private boolean closing;
    protected final PopupDialog dialog;

    public PopupContent(float width, PopupDialog dialog) {
        this.dialog = dialog;
        // Width 965 and dialog height 800 give 935 by 685; the 115 leaves room for the dialog's
        // header band.
        setSize(width - 30, dialog.getHeight() - (hasHeader() ? 115 : 0));
        setOrigin(Align.center);
    }

    protected boolean hasHeader() { return true; }

    @Override
    public void onKeyboardVisibility(boolean state) {
        dialog.onKeyboardVisibility(state);
    }

    protected void onBack() {}

    // Attaches only once; later calls are ignored
    @Override
    public void attach(AssetProvider provider) {
        if (closing) return;
        closing = true;
        super.attach(provider);
    }
}
