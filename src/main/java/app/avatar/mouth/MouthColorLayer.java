/*
 * Mouth-skin option that is offered only when the current face item asks for mouth skin, so the
 * colored mouth layer follows the face's config.
 */
package app.avatar.mouth;

import com.badlogic.gdx.graphics.Color;

import app.avatar.items.ItemCollection;
import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;

public class MouthColorLayer extends AvatarOption {

    public MouthColorLayer(String key, Color color) {
        super(key, color);
    }

    @Override
    public boolean isAvailable(ItemCollection currentItemCollection) {
        // With no collection to check, the layer counts as available.
        if (currentItemCollection != null) {
            AvatarItem face = currentItemCollection.getById("face");
            return face != null && face.getConfig().getBoolean("draw_mouth_skin", false);
        }
        return true;
    }

}
