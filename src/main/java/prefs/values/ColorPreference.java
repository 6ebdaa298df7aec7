/*
 * Colour preference stored as the colour's toString hex text and parsed back with Color.valueOf
 * into a fresh Color; a null value or default becomes white.
 */
package prefs.values;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;

public class ColorPreference extends Preference<Color> {
    public ColorPreference(String key, Preferences preferences, Color defaultValue) {
        super(key, preferences, defaultValue);
    }

    @Override
    protected void save() {
        preferences.putString(key, (value != null ? value : Color.WHITE).toString());
    }

    @Override
    protected Color load() {
        return Color.valueOf(
            preferences.getString(key, (defaultValue != null ? defaultValue : Color.WHITE).toString()),
            new Color()
        );
    }
}
