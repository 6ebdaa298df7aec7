/*
 * 560 by 340 colour dialog for an avatar item that, once attached, centres the item preview
 * vertically at the left edge and the frame at the right, and fills each editor with a colour
 * wheel.
 */
package app.ui.dialog;

import app.avatar3.AvatarItem;
import app.colors.ColorDialog;
import app.colors.ColorEditor;

import com.badlogic.gdx.utils.Align;

public class SelectionDialog extends ColorDialog {

    public SelectionDialog(AvatarItem item) {
        super(560, 340, item);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        itemView.setPosition(20, getHeight() / 2, Align.left);
        frame.setPosition(getWidth() - 15, getHeight() / 2, Align.right);
    }

    @Override
    protected void addEditor(ColorEditor editor) {
        editor.addItem(createColorWheel());
    }

}
