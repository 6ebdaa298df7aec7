/*
 * Callback interface that is handed the GameSettings whose values changed.
 */
package settings;

public interface SettingsListener
{
	public void onChanged(GameSettings settings);
}
