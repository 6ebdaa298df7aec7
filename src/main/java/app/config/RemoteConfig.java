/*
 * Static key/value store for tuning values. It is loaded lazily from the JSON string saved under
 * key value in the config preferences, or replaced by loadDefaults from the bundled data/config
 * asset, which also saves that JSON for later launches.
 */
package app.config;

import app.assets.AssetProvider;
import app.json.JsonPopulator;
import app.prefs.JsonPreferences;
import app.prefs2.BasePreferences;
import logging.Log2;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

public final class RemoteConfig {
	private final static BasePreferences config = new BasePreferences();
	private static boolean loaded = false;

	private static BasePreferences getConfig() {
		if (!loaded) {
			loadFromPrefs();
		}
		return config;
	}
	
	public static boolean getBoolean3(String key, boolean defValue) {
		boolean ret = getConfig().getBoolean(key, defValue);
		return ret;
	}

	public static float getFloat2(String key, float defValue) {
		float ret = getConfig().getFloat(key, defValue);
		return ret;
	}
	public static int getInt2(String key, int defValue) {
		int ret = getConfig().getInt(key, defValue);
		return ret;
	}
	public static String getString2(String key, String defValue) {
		String ret = getConfig().getString(key, defValue);
		return ret;
	}

	private static void loadFromPrefs() {
		try {
			// The flag is set before parsing, so a missing or malformed saved string leaves the
			// callers' default values in force and is not retried on later reads.
			loaded = true;		
			config.reset();
			String configStr = new JsonPreferences("config").getString("value", null);
			if (configStr != null) {
				JsonValue jv = new JsonReader().parse(configStr);
				JsonPopulator.populate(jv, config);	
			}
		} catch (Throwable e) {
			Log2.exception(e);
		}
	}

	public static void loadDefaults(AssetProvider assets) {
		// Unlike loadFromPrefs, any failure here reaches the caller.
		loaded = true;		
		config.reset();
		JsonValue val = assets.loadData("data/config").getValue();
		JsonPopulator.populate(val, config);
		new JsonPreferences("config").putString("value", val.toJson(JsonWriter.OutputType.json));	
	}
}
