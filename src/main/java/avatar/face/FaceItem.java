/*
 * Face avatar item whose id comes from stored preferences. It emits render layers in a fixed
 * order: skin color, an optional beard and an uncolored shade. Both the beard layer and the
 * default for its color depend on the config's "beard" flag.
 */
package avatar.face;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import app.prefs2.Preferences2;
import avatar.hair.HairColorLayers;
import theme.Color255;

import java.util.ArrayList;

/**
 * Face avatar item with a color layer, an optional beard layer and a shade layer.
 */
public class FaceItem extends AvatarItem {
    /** Default skin color. */
    public static final Color DEFAULT_SKIN_COLOR = new Color255(247, 183, 156);

    public FaceItem(final Preferences2 preferences) {
        // A missing "id" preference yields id 0.
        setId(preferences.getIntOrZero("id"));
    }

    public boolean hasBeard() {
        // Faces without a "beard" entry in their config count as beardless.
        return getConfig().getBoolean("beard", false);
    }

    @Override
    public void addLayers(final ArrayList<AvatarOption> layers, final Gender gender) {
        layers.add(new AvatarOption(getKey() + "-color", getColor1()));
        if(hasBeard()) {
            layers.add(new AvatarOption(getKey() + "-beard", getColor3()));
        }
        layers.add(new AvatarOption(getKey() + "-shade"));
    }

    @Override
    public Color getDefaultColor1() {
        return DEFAULT_SKIN_COLOR;
    }

    @Override
    public Color getDefaultColor3() {
        // A beard defaults to the hair default color; beardless faces keep the parent's default.
        return hasBeard() ? HairColorLayers.DEFAULT_COLOR : super.getDefaultColor3();
    }

    @Override
    public String getCategory() {
        return "face";
    }
}
