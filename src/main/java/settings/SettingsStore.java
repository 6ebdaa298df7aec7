/*
 * Maps keys to Preference objects and reads them through unchecked casts. get yields null for an
 * unknown key, so getBoolean or getInt on such a key throws.
 */
package settings;

import prefs.values.Preference;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;

public abstract class SettingsStore
{
	protected final ObjectMap<String, Preference> values = new ObjectMap<>();

	public boolean getBoolean(String key)
	{
		return (boolean) get(key);
	}

	public Color getColor(String key)
	{
		return (Color) get(key);
	}

	public int getInt(String key)
	{
		return (int) get(key);
	}

	public <V> V get(String key)
	{
		Preference v = values.get(key);
		return (v != null) ? (V) v.get() : null;
	}

	public void reset(String key)
	{
		Preference v = values.get(key);
		if (v != null)
			v.reset();
	}

	public void set(String key, Object value)
	{
		// For an unknown key, values.get returns null and this call throws, unlike reset, which
		// ignores the key.
		values.get(key).set(value);
	}
}
