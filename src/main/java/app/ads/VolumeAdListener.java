/*
 * Reacts to ad events by setting the shared VolumeControl volume and pausing or resuming the
 * current screen when it implements PausableScene.
 */
package app.ads;

import app.core.GameBase;
import app.screen.StageScreen;

public class VolumeAdListener implements AdController.AdListener2 {

	private final GameBase screen;
	
	public VolumeAdListener(GameBase screen) {
		this.screen = screen;
	}
	
	@Override
	public void onAdClosed() {
		VolumeControl.volume = 0;
		// Only screens implementing PausableScene are resumed; any other screen keeps its state.
		StageScreen gss = (StageScreen)screen.getScreen();
		if (gss instanceof PausableScene) {
			PausableScene pausable = (PausableScene)gss;
			pausable.setPaused(false);
		}
	}

	@Override
	public void onAdOpened(float volume) {
		// The ad's volume becomes the shared multiplier, so 0.5 halves every scaled sound.
		VolumeControl.volume = volume;
		StageScreen gss = (StageScreen)screen.getScreen();
		if (gss instanceof PausableScene) {
			PausableScene pausable = (PausableScene)gss;
			pausable.setPaused(true);
		}
	}
	
	
}
