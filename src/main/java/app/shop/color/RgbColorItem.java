/*
 * A 560x340 color dialog for an avatar item, with the item preview on the left and the frame on
 * the right. It chooses its color editors from the item's config. The first editor is always
 * added, and up to two extra color wheels follow based on "color_layers".
 */
package app.shop.color;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import app.avatar3.AvatarItem;
import app.colors.ColorDialog;
import app.colors.ColorEditor;
import avatar.hair.HairColorLayers;
import theme.Color255;

public class RgbColorItem extends ColorDialog {
    public RgbColorItem(AvatarItem item) {
        super(560, 340, item);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        itemView.setPosition(0, getHeight() / 2f, Align.left);
        itemView.setScale(item.getConfig().getFloat("ui_shop_scale", 1.25f));
        // The config offsets are applied first, then the gender shift: -70 on y for MALE and -30
        // for any other gender.
        itemView.moveBy(item.getConfig().getFloat("ui_shop_offset_x", 0f),
                item.getConfig().getFloat("ui_shop_offset_y", 0f) + (item.getGender() == Gender.MALE ? -70 : -30));

        frame.setPosition(getWidth() - 50f, getHeight() / 2f, Align.right);
    }

    @Override
    protected void addEditor(ColorEditor editor) {
        // When "color_rgb" is true the first editor is a free color wheel; otherwise it is a grid
        // of six preset colors.
        editor.addItem(item.getConfig().getBoolean("color_rgb", false)
                ? createColorWheel()
                : createColorGrid(HairColorLayers.DEFAULT_COLOR, new Color255(100f, 100f, 100f),
                Color.BROWN, new Color255(43f, 23f, 0f),
                new Color255(130f, 20f, 20f), new Color255(255f, 200f, 5f)));


        // A value of 2 adds one wheel and 3 or more adds two. A value of 0 or 1 adds nothing
        // beyond the first editor.
        int layerCount = item.getConfig().getInt("color_layers", 1);
        if (layerCount >= 2) editor.addItem(createColorWheel());
        if (layerCount >= 3) editor.addItem(createColorWheel());
    }
}
