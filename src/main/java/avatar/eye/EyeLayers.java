/*
 * Builds the eye item of an avatar: the constructor sets the item id from preferences, and
 * addLayers appends the eye's option entries, each keyed by the item key plus a suffix. The brow
 * entry uses the third color, which defaults to the hair color default.
 */
package avatar.eye;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import app.prefs2.Preferences2;
import avatar.hair.HairColorLayers;

public class EyeLayers extends AvatarItem {

    public EyeLayers(Preferences2 prefs) {
        int id = prefs.getIntOrZero("id");
        setId(id);
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> options, Gender requestedGender) {
        // The color layer is added only when the config flag "colored" is true, so the order is
        // either color, shade, brow or just shade, brow; the shade entry carries no color.
        boolean brighten = getConfig().getBoolean("colored", false);
        if (brighten) {
            options.add(new AvatarOption(getKey() + "-color", getColor1()));
        }
        options.add(new AvatarOption(getKey() + "-shade"));
        options.add(new AvatarOption(getKey() + "-brow", getColor3()));
    }

    @Override
    public Color getDefaultColor3() {
        return HairColorLayers.DEFAULT_COLOR;
    }

    @Override
    public String getCategory() {
        return "eye";
    }
}
