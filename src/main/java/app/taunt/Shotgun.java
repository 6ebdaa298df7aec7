/*
 * Shows a shotgun image that pops to full size at 1 s and fades over the next second. At 1.08 s it
 * hands over to the shotgun/2 image, which stays until 4.68 s. The sound starts at once.
 */
package app.taunt;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import registry.StringBundle;
import assets.Assets;

public class Shotgun extends Taunt {

	@Override
	protected void onContextAttached() {
		sounds.play2("audio/talsaren/shotgun");

		// Shotgun

		Actor shell = new Image(Assets.loadRegion("shotgun/2", "texture/talsaren/talsaren"));
		shell.setOrigin(Align.center);
		shell.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		shell.setScale(1f);
		// This separate alpha(0) keeps the image invisible until its fade-in at 1.08 s, the moment
		// the gun finishes scaling.
		shell.addAction(Actions.alpha(0f));
		shell.addAction(Actions.sequence(
			Actions.delay(1.08f),
			Actions.alpha(1f, 0.1f),
			Actions.delay(3f),
			Actions.alpha(0f, 0.5f),
			Actions.removeActor()
		));
		addActor(shell);

		Actor gun = new Image(Assets.loadRegion("shotgun/1", "texture/talsaren/talsaren"));
		gun.setOrigin(Align.center);
		gun.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		gun.setScale(0f);
		// Removed at 2.08 s (1 + 0.08 + 1). It is added last, so it draws above the other image.
		gun.addAction(Actions.sequence(
			Actions.delay(1f),
			Actions.scaleTo(1f, 1f, 0.08f),
			Actions.alpha(0f, 1f),
			Actions.removeActor()
		));
		addActor(gun);
	}

	@Override
	public StringBundle getAudio() {
		return new StringBundle("audio/talsaren/shotgun");
	}

	@Override
	public void disposeAudio() {
		sounds.stop2("audio/talsaren/shotgun");
	}
}
