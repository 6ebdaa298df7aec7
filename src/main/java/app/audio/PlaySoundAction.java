/*
 * A scene2d action that plays one named sound at a set volume through a SoundPlayer on its first
 * act, then finishes.
 */
package app.audio;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class PlaySoundAction extends Action {
	
	private SoundPlayer player;
	private String soundName;
	private float volume;

	public static PlaySoundAction create(SoundPlayer player, String soundName) {
		return createWithVolume(player, soundName, 1);
	}

	public static PlaySoundAction createWithVolume(SoundPlayer player, String soundName, float volume) {
		// Actions.action takes the instance from libGDX's action pool, so the fields are set after
		// it is obtained.
		final PlaySoundAction action = Actions.action(PlaySoundAction.class);
		action.player = player;
		action.soundName = soundName;
		action.volume = volume;
		return action;
	}

	@Override
	public boolean act(float delta) {
		player.playWithVolume(soundName, volume);
		// Returning true ends the action after one call, so the sound plays once.
		return true;
	}
	
}
