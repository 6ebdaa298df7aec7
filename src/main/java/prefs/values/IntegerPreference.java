/*
 * Integer preference whose save and load map onto putInteger and getInteger for its key, with the
 * default returned when the key is absent.
 */
package prefs.values;

import com.badlogic.gdx.Preferences;

public class IntegerPreference extends Preference<Integer> {
    public IntegerPreference(String key, Preferences preferences, int defaultValue) {
        super(key, preferences, defaultValue);
    }

    @Override
    protected void save() {
        preferences.putInteger(key, value);
    }

    @Override
    protected Integer load() {
        return preferences.getInteger(key, defaultValue);
    }
}
