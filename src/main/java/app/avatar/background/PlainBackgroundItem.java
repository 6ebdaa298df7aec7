package app.avatar.background;

import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;

/**
 * Background of type "fixed": the picture is drawn as it is, without a tint.
 */
public class PlainBackgroundItem extends AvatarItem {
    public PlainBackgroundItem(int id) {
        setId(id);
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> layers, Gender gender) {
        layers.add(new AvatarOption(getKey()));
    }

    @Override
    public String getCategory() {
        return "background";
    }
}
