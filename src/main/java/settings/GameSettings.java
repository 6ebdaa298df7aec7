/*
 * Registers seven persisted preferences on the shared store, each keyed by its own preference
 * name. All the booleans default to false, and offline_game_speed defaults to 3.
 */
package settings;

import prefs.values.BooleanPreference;
import prefs.values.ColorPreference;
import prefs.values.IntegerPreference;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;

public abstract class GameSettings extends SettingsStore
{
	public GameSettings(Preferences prefs)
	{
		values.put("auto_play", new BooleanPreference("auto_play", prefs, false));
		values.put("vibration", new BooleanPreference("vibration", prefs, false));
		values.put("cards_sort_asc", new BooleanPreference("cards_sort_asc", prefs, false));
		values.put("cards_sort_invert", new BooleanPreference("cards_sort_invert", prefs, false));
		// getBackgroundColor is abstract and runs inside this constructor, before any subclass
		// field initializers, so an override must not rely on subclass fields.
		values.put("background_color", new ColorPreference("background_color", prefs, getBackgroundColor()));
		values.put("offline_game_speed", new IntegerPreference("offline_game_speed", prefs, 3));
		values.put("game_mute", new BooleanPreference("game_mute", prefs, false));
	}

	protected abstract Color getBackgroundColor();
}
