/*
 * Extends GameSettings with a boolean "call_style" option, stored in the given Preferences with a
 * default of true, and sets the background to a fixed opaque colour with equal red, green and
 * blue.
 */
package app.settings;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import prefs.values.BooleanPreference;
import settings.GameSettings;

public class CallStyleSettings extends GameSettings {


    /**
     * Creates the settings and registers the call style option.
     */
    public CallStyleSettings(Preferences preferences) {
        super(preferences);

        values.put("call_style", new BooleanPreference("call_style", preferences, true));
    }

    @Override
    protected Color getBackgroundColor() {
        return new Color(0.15686275f, 0.15686275f, 0.15686275f, 1f);
    }
}
