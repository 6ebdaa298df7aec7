/*
 * A body layer that replaces the colour-plus-shade sequence with a single shade option, tinted
 * with the item's first colour instead of left uncoloured.
 */
package layer.body;

import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarOption;
import app.prefs2.Preferences2;

public class ShadeLayer extends BodyLayer {

    public ShadeLayer(Preferences2 config) {
        super(config);
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> layers, Gender gender) {
        // 创建一个新的层对象
        AvatarOption as = new AvatarOption(getKey() + "-shade", getColor1());
        layers.add(as);
    }

}
