package app.avatar.background;

import com.badlogic.gdx.graphics.Color;
import com.melbeno.pockettarneeb.gui.avatar.Gender;

import java.util.ArrayList;

import app.avatar3.AvatarItem;
import app.avatar3.AvatarOption;
import app.avatar3.TimeOfDay;

/**
 * Background of type "sky": one layer whose tint follows the time of day, the first colour from
 * 6:00 to 17:59 and the second colour otherwise. TimeOfDay keeps the first hour it reads, so the
 * sky does not change while the app runs. Without a second colour the first one is used.
 */
public class RandomColorBackgroundItem extends AvatarItem {
    public RandomColorBackgroundItem(int id) {
        setId(id);
    }

    private boolean isDay() {
        int hour = TimeOfDay.getHourOfDay();
        return hour >= 6 && hour < 18;
    }

    @Override
    public void addLayers(ArrayList<AvatarOption> layers, Gender gender) {
        Color night = getColor2();
        layers.add(new AvatarOption(getKey(), isDay() || night == null ? getColor1() : night));
    }

    @Override
    public String getCategory() {
        return "background";
    }
}
