package app.avatar.background;

import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarEffects;
import app.avatar3.AvatarOption;

/**
 * Background of type "animated": a tinted picture plus the moving effect images that the item's
 * config lists under effect_&lt;n&gt; (AvatarEffects adds them after the layer).
 */
public class BackgroundItem extends AvatarEffects {
    public BackgroundItem(int id) {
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
