package app.avatar.background;

import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;

/**
 * Background of type "colored" (also the fallback for a missing or unknown type): one layer
 * tinted with the first colour, which the player may change.
 */
public class ColoredBackgroundItem extends AvatarItem {
    public ColoredBackgroundItem(int id) {
        setId(id);
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> layers, Gender gender) {
        layers.add(new AvatarOption(getKey(), getColor1()));
    }

    @Override
    public String getCategory() {
        return "background";
    }
}
