/*
 * A color dialog at 350×280 with the same preview layout as ConfiguredShopDialog but a fixed 1.5
 * scale. Its editor gets only a color wheel.
 */
package ui.shop;

import com.badlogic.gdx.utils.Align;

import app.colors.ColorDialog;
import app.colors.ColorEditor;

import app.avatar3.AvatarItem;

public class ShopDialog extends ColorDialog {

  public ShopDialog(AvatarItem previewItem) {
    super(350, 280, previewItem);
  }

  @Override
  protected void onContextAttached() {
    super.onContextAttached();

    itemView.setScale(1.5f);
    itemView.moveBy(0, -7);

    frame.setPosition(getWidth() / 2, getHeight() / 2 - 55, Align.center);
  }

  @Override
  protected void addEditor(ColorEditor editor) {
    // Adds only a color wheel to the editor passed in.
    editor.addItem(createColorWheel());
  }
}
