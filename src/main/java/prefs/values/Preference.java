/*
 * Base for typed preferences that cache one value under a key in a libGDX Preferences store. The
 * constructor loads the value at once. set replaces the cache and writes it through save. reset
 * removes the key, so load falls back to the default.
 */
package prefs.values;

import com.badlogic.gdx.Preferences;

public abstract class Preference<V> {
    protected final String key;
    protected final Preferences preferences;
    protected final V defaultValue;
    protected V value;

    public Preference(String key, Preferences preferences, V defaultValue) {
        this.key = key;
        this.preferences = preferences;
        this.defaultValue = defaultValue;
        this.value = load();
    }

    public V get () {
        return value;
    }

    public void reset () {
        preferences.remove(key);
        value = load();
    }

    public void set (V value) {
        this.value = value;
        save();
    }

    protected abstract void save ();

    protected abstract V load ();

    @Override
    public String toString() {
        return "[" + key + ":" + value.toString() + "]";
    }
}
