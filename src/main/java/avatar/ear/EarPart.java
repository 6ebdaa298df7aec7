package avatar.ear;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import app.prefs2.Preferences2;
import avatar.face.FaceItem;

/**
 * Ear item whose id is read from the "id" preference. The colour layer is tinted with the face's
 * skin colour when the avatar is built (AvatarLayerBuilder), so ears are not coloured on their own.
 */
public class EarPart extends AvatarItem {
    public EarPart(Preferences2 prefs) {
        setId(prefs.getIntOrZero("id"));
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> layers, Gender gender) {
        // The coloured layer first, then the untinted shade on top.
        layers.add(new AvatarOption(getKey() + "-color", getColor1()));
        layers.add(new AvatarOption(getKey() + "-shade"));
    }

    @Override
    public Color getDefaultColor1() {
        return FaceItem.DEFAULT_SKIN_COLOR;
    }

    @Override
    public String getCategory() {
        return "ear";
    }
}
