/*
 * Mouth avatar item that turns its config flags into an ordered list of drawable layers, each
 * keyed by the item key plus a suffix and colored from one of the item's color slots.
 */
package app.avatar.mouth;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import avatar.face.FaceItem;
import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import app.prefs2.Preferences2;

public class MouthLayer extends AvatarItem {

    public MouthLayer(Preferences2 prefs) {
        super();
        setId(prefs.getIntOrZero("id"));
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> layers, Gender gender) {
        // Missing flags default to colored on and lip and beard off, so a bare config yields only
        // the color and shade layers.
        boolean colored = getConfig().getBoolean("colored", true);
        boolean hasLip = getConfig().getBoolean("lip", false);
        boolean hasBeard = getConfig().getBoolean("beard", false);

        //Colored
        if (colored) {
            layers.add(new MouthColorLayer(getKey() + "-color", getColor2()));
        }

        //Lip
        if (hasLip && Gender.FEMALE.equals(gender)) {
            layers.add(new AvatarOption(getKey() + "-lip", getColor1()));
        }

        // The beard comes after the lip and before the shade, and the shade layer is appended
        // unconditionally, so it is always last.
        if (hasBeard) {
            layers.add(new AvatarOption(getKey() + "-beard", getColor3()));
        }

        //Shade
        layers.add(new AvatarOption(getKey() + "-shade"));
    }

    @Override
    public Color getDefaultColor2() {
        // Color slot 2 feeds the color layer, so by default the mouth skin matches the face's
        // default skin.
        return FaceItem.DEFAULT_SKIN_COLOR;
    }

    @Override
    public String getCategory() {
        return "mouth";
    }

}
