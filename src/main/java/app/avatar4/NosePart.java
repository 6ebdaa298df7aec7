/*
 * An avatar item in the nose category, built from preferences that hold its id. It adds two
 * layers: a colour layer tinted with its first colour and a plain shade layer. Its first colour
 * defaults to the face's skin colour.
 */
package app.avatar4;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import avatar.face.FaceItem;
import app.prefs2.Preferences2;

public class NosePart extends AvatarItem {
    public NosePart(Preferences2 prefs) {
        setId(prefs.getIntOrZero("id"));
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> out, Gender gender) {
        out.add(new NoseColorPart(getKey() + "-color", getColor1()));
        out.add(new AvatarOption(getKey() + "-shade"));
    }

    @Override
    public Color getDefaultColor1() {
        return FaceItem.DEFAULT_SKIN_COLOR;
    }

    @Override
    public String getCategory() {
        return "nose";
    }
}
