/*
 * Describes a hair avatar item whose id comes from the config's "id" entry, whose default first
 * color is a fixed constant and whose category is "hair". addLayers turns the configured
 * color_layers count into named color and shade options.
 */
package avatar.hair;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import app.prefs2.Preferences2;
import theme.Color255;

import java.util.ArrayList;

public class HairColorLayers extends AvatarItem {

    public static final Color DEFAULT_COLOR = new Color255(20.0f, 20.0f, 20.0f);

    public HairColorLayers(Preferences2 config) {
        setId(config.getIntOrZero("id"));
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> out, Gender gender) {
        // A missing color_layers reads as 1. With value 3 and key K the options are K-color1,
        // K-color2, K-color3 and K-shade; values above 3 add no more options, and shade always
        // comes last.
        int layerCount = getConfig().getInt("color_layers", 1);
        if (layerCount <= 1) {
            out.add(new AvatarOption(getKey() + "-color", getColor1()));
            out.add(new AvatarOption(getKey() + "-shade"));
        } else {
            out.add(new AvatarOption(getKey() + "-color1", getColor1()));
            out.add(new AvatarOption(getKey() + "-color2", getColor2()));
            if (layerCount >= 3)
                out.add(new AvatarOption(getKey() + "-color3", getColor3()));
            out.add(new AvatarOption(getKey() + "-shade"));
        }
    }

    @Override
    public Color getDefaultColor1() {
        return DEFAULT_COLOR;
    }

    @Override
    public String getCategory() {
        return "hair";
    }

}
