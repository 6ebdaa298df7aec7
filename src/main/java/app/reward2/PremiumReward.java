/*
 * An avatar item for premium rewards. Its id is read from the given preferences under "id", and it
 * always adds exactly one avatar layer, keyed by its own key, whatever the gender.
 */
package app.reward2;

import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import app.prefs2.Preferences2;

public class PremiumReward extends AvatarItem {
    public PremiumReward(Preferences2 preferences) {
        super();
        setId(preferences.getIntOrZero("id"));
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> options, Gender gender) {
        options.add(new AvatarOption(getKey()));
    }

    @Override
    public String getCategory() {
        return "premium";
    }
}
