/*
 * Builds a glasses avatar item from stored preferences, taking its id from the "id" key, with 0
 * when that key is absent; addLayers emits an optional color layer and then the base layer, and
 * price and category are fixed.
 */
package avatar.item;

import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import app.prefs2.Preferences2;

public class GlassesItem extends AvatarItem {
    
    public GlassesItem(Preferences2 p) {
        super();
        setId(p.getIntOrZero("id"));
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> output, Gender gender) {
        // A missing "colored" flag counts as false; when set, the color layer, keyed as the item
        // key plus "-color", is added before the base layer.
        if (getConfig().getBoolean("colored", false)) {
            output.add(new AvatarOption(getKey() + "-color", getColor1()));
        }
        output.add(new AvatarOption(getKey()));
    }

    @Override
    public int getPrice(){
        return 2000;
    }

    @Override
    public String getCategory() {
        return "glasses";
    }
}
