/*
 * Shows an avatar item in a 350 by 320 color dialog, placing, scaling and offsetting the item and
 * its frame from the item's config. Color editing, with a color wheel, is allowed only for female
 * avatars whose item config sets "lip".
 */
package app.shop4;

import app.avatar3.AvatarItem;
import app.colors.ColorDialog;
import app.colors.ColorEditor;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

/** Shop preview of an avatar item, with a color wheel for lip items on female avatars. */
public class ShopItemView extends ColorDialog {
    private final boolean lipEnabled;

    public ShopItemView(AvatarItem item, Gender gender) {
        super(350, 320, item);
        lipEnabled = Gender.FEMALE.equals(gender) && item.getConfig().getBoolean("lip",false);
    }

    @Override
    protected void onContextAttached() {
        // super runs first so that itemView and frame exist before they are positioned.
        super.onContextAttached();
        setEditable(lipEnabled);

        itemView.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        itemView.setScale(item.getConfig().getFloat("ui_shop_scale", 1.65f));
        // Config offsets default to 0, and 60 more is added upward; the frame defaults to 65 below
        // center.
        itemView.moveBy(item.getConfig().getFloat("ui_shop_offset_x", 0), item.getConfig().getFloat("ui_shop_offset_y",0) + 60);
        frame.setPosition(getWidth() / 2 + item.getConfig().getFloat("ui_shop_price_offset_x", 0), getHeight() / 2 + item.getConfig().getFloat("ui_shop_price_offset_y",-65), Align.center);
    }

    @Override
    protected void addEditor(ColorEditor editor) {
        if(lipEnabled) editor.addItem(createColorWheel());
    }
}
