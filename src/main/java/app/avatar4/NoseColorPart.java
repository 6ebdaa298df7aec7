/*
 * An avatar option for the nose's skin-coloured layer, offered only when the face item's config
 * turns on nose skin drawing.
 */
package app.avatar4;

import com.badlogic.gdx.graphics.Color;

import app.avatar.items.ItemCollection;
import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;

public class NoseColorPart extends AvatarOption {
    public NoseColorPart(String imageName, Color color) {
        super(imageName, color);
    }

    @Override
    public boolean isAvailable(ItemCollection items) {
        // A null collection counts as available, so the layer is offered when there are no items
        // to check.
        if (items == null) {
            return true;
        }

        AvatarItem face = items.getById("face");
        if (face == null || !face.getConfig().getBoolean("draw_nose_skin", false)) {
            return false;
        }

        return true;
    }
}
