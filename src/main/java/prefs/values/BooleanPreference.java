/*
 * Boolean preference whose save and load map onto putBoolean and getBoolean for its key, with the
 * default returned when the key is absent.
 */
package prefs.values;

import com.badlogic.gdx.Preferences;

public class BooleanPreference extends Preference<Boolean> {
    public BooleanPreference(String key, Preferences preferences, Boolean defaultValue) {
        super(key, preferences, defaultValue);
    }

    @Override
    protected void save() {
        preferences.putBoolean(key, value);
    }

    @Override
    protected Boolean load() {
        return preferences.getBoolean(key, defaultValue);
    }
}
