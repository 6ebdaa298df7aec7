/*
 * Module named "audio": init does nothing, and start wraps the application's overlay in a
 * SoundPlayer and hands it to the game via setSettings.
 */
package app.audio;

import app.core.GameBase;
import app.core2.BaseApplication;
import app.module.Module;

public class AudioModule extends Module {

	public AudioModule() {
		super("audio");
	}

	@Override
	public void init(BaseApplication application) {

	}

	@Override
	public void start(BaseApplication application) {
		// The cast needs the application to be a GameBase, or this throws ClassCastException.
		final SoundPlayer soundPlayer = new SoundPlayer(application.getOverlay());
		((GameBase) application).setSettings(soundPlayer);
	}

}
