/*
 * A body layer that keeps the id and colour count read from its config but adds no options at all,
 * so it contributes nothing to the avatar's layer list.
 */
package layer.body;

import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarOption;
import app.prefs2.Preferences2;

public class EmptyLayer extends BodyLayer {

    public EmptyLayer(Preferences2 config) {
        super(config);
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> layers, Gender gender) {

    }

}
