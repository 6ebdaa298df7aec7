/*
 * Base for neck avatar items. The constructor stores the given id. addLayers appends two options
 * named from the item's key: a colour layer tinted with the first colour, then an untinted shade
 * layer. The colour defaults to the face's skin colour and the category is "neck".
 */
package app.avatar.neck;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import avatar.face.FaceItem;

public abstract class NeckItem extends AvatarItem {
    public NeckItem(int id) {
        this.setId(id);
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> layers, Gender gender) {
        layers.add(new AvatarOption(this.getKey() + "-color", this.getColor1()));
        layers.add(new AvatarOption(this.getKey() + "-shade"));
    }

    @Override
    public Color getDefaultColor1() {
        return FaceItem.DEFAULT_SKIN_COLOR;
    }

    @Override
    public String getCategory() {
        return "neck";
    }
}
