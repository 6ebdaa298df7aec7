/*
 * Builds the ordered list of render layers for a hat item from its config. An optional hair layer
 * is tinted with color3, then zero, one or two color layers are added according to "color_layers",
 * and a shade layer is always appended last. The constructor reads only the id. The category and
 * default color3 come from fixed values.
 */
package app.avatar.item;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import app.prefs2.Preferences2;
import avatar.hair.HairColorLayers;

public class HatAvatarItem extends AvatarItem {

    public HatAvatarItem (Preferences2 config) {
        super();
        setId(config.getIntOrZero("id"));
    }

    @Override
    public String getCategory () {
        return "hat";
    }

    @Override
    public Color getDefaultColor3 () {
        // Color3 tints the "-hair" layer in addLayers, so its default is the hair default color.
        return HairColorLayers.DEFAULT_COLOR;
    }

    public int getColorLayers () {
        return getConfig().getInt("color_layers", 0);
    }

    @Override
    public void addLayers (ArrayList<AvatarOption> outLayers, Gender gender) {
        if (getConfig().getBoolean("hair", false)) {
            AvatarOption layer = new AvatarOption(getKey() + "-hair", getColor3());
            outLayers.add(layer);
        }
        // For example, hair=true and color_layers=2 give key-hair, key-color1, key-color2,
        // key-shade. With color_layers=1 the list is key-color, key-shade. With 0 or any negative
        // value only key-shade is added.
        int colorLayers = getColorLayers();
        if (colorLayers == 1) {
            AvatarOption layer = new AvatarOption(getKey() + "-color", getColor1());
            outLayers.add(layer);
        }
        if (colorLayers >= 2) {
            AvatarOption layer = new AvatarOption(getKey() + "-color1", getColor1());
            outLayers.add(layer);
        }
        if (colorLayers >= 2) {
            AvatarOption layer = new AvatarOption(getKey() + "-color2", getColor2());
            outLayers.add(layer);
        }
        AvatarOption layer = new AvatarOption(getKey() + "-shade");
        outLayers.add(layer);
    }
}
