/*
 * Color dialog for a hat item in the shop that offers one color wheel per color layer of the hat
 * and places the item preview on the left and the frame on the right.
 */
package app.shop3;

import com.badlogic.gdx.utils.Align;

import app.avatar.item.HatAvatarItem;
import app.avatar3.AvatarItem;
import app.colors.ColorDialog;
import app.colors.ColorEditor;

public class ShopPanel extends ColorDialog {
    private final int slotCount;

    public ShopPanel(AvatarItem item) {
        super(560, 340, item);

        // The cast fails for any item that is not a HatAvatarItem.
        slotCount = ((HatAvatarItem)item).getColorLayers();
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        // Hats without any color layer are shown but cannot be recolored.
        setEditable(slotCount >= 1);

        itemView.setPosition( 0, getHeight() / 2f, Align.left);
        itemView.setScale( item.getConfig().getFloat("ui_shop_scale", 1.25f));
        // Config offsets move the preview, with a further 75 units down on y.
        itemView.moveBy(item.getConfig().getFloat("ui_shop_offset_x", 0), item.getConfig().getFloat("ui_shop_offset_y", 0) + -75);

        frame.setPosition( getWidth() - 50, getHeight() / 2f, Align.right );
    }

    @Override
    protected void addEditor(ColorEditor editor) {
        if (slotCount <= 0) return;

        for (int i = 0; i < slotCount; i++) {
            editor.addItem(createColorWheel());
        }
    }
}
