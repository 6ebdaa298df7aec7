/*
 * Colour dialog fixed at 350x280, laid out like CardPanel but with the item lifted only 5;
 * addEditor overrides the base so the editor gets just a colour wheel.
 */
package app.subscription.card;

import app.avatar3.AvatarItem;
import app.colors.ColorDialog;
import app.colors.ColorEditor;

import com.badlogic.gdx.utils.Align;

public class WideCardPanel extends ColorDialog {
    public WideCardPanel(AvatarItem item) {
        super(350f, 280f, item);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        itemView.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        itemView.setScale(1.25f);
        itemView.moveBy(0, 5);
        frame.setPosition(getWidth() / 2, getHeight() / 2 - 55, Align.center);
    }

    @Override
    protected void addEditor(ColorEditor editor) {
        editor.addItem(createColorWheel());
    }
}
