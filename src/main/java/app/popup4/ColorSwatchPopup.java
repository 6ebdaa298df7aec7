/*
 * Shows a 560 by 340 color dialog for an avatar item with one grid of five preset colors. After
 * the base attach, it moves the item preview to the left edge, enlarges it by 10% and lowers it 30
 * units. It also pins the frame 50 units in from the right edge, centred vertically.
 */
package app.popup4;

import app.avatar3.AvatarItem;
import app.colors.ColorDialog;
import app.colors.ColorEditor;
import theme.Color255;

import com.badlogic.gdx.utils.Align;

public class ColorSwatchPopup extends ColorDialog {

	public ColorSwatchPopup(AvatarItem item) {
		super(560f, 340f, item);
	}

	@Override
	protected void onContextAttached() {
		super.onContextAttached();

		itemView.setPosition(0f, getHeight() / 2f, Align.left);
		itemView.setScale(1.1f);
		itemView.moveBy(0f, -30f);
		frame.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
	}

	@Override
	protected void addEditor(ColorEditor editor) {
		editor.addItem(createColorGrid(
			new Color255(247f, 183f, 156f),
			new Color255(220f, 148f, 118f),
			new Color255(185f, 137f, 118f),
			new Color255(110f, 70f, 55f),
			new Color255(80f, 55f, 44f)));
	}
}
