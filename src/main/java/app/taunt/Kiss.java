/*
 * Shows a single kiss image near the middle of the taunt with a sound. It is visible from 0.4 s
 * and removed at 3.95 s.
 */
package app.taunt;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import registry.StringBundle;
import assets.Assets;

public class Kiss extends Taunt {

	@Override
	protected void onContextAttached() {
		sounds.play2("audio/talsaren/kiss");

		// Kiss

		Actor kiss = new Image(Assets.loadRegion("kiss/1", "texture/talsaren/talsaren"));
		kiss.setOrigin(Align.center);
		kiss.setRotation(MathUtils.random(-20, 20));
		kiss.setScale(MathUtils.random(0.85f, 1f));
		kiss.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		// Shifts the already centred kiss by up to 30 units sideways and 60 units vertically.
		kiss.setPosition(
			kiss.getX() + MathUtils.random(-30f, 30f),
			kiss.getY() + MathUtils.random(-60f, 60f)
		);
		// Kept apart from the sequence so the kiss is transparent during its 0.4 s delay. It then
		// rises only to 0.9 opacity.
		kiss.addAction(Actions.alpha(0f));
		kiss.addAction(Actions.sequence(
			Actions.delay(0.4f),
			Actions.alpha(0.9f, 0.05f),
			Actions.delay(3f),
			Actions.fadeOut(0.5f),
			Actions.removeActor()
		));
		addActor(kiss);
	}

	@Override
	public StringBundle getAudio() {
		return new StringBundle("audio/talsaren/kiss");
	}

	@Override
	public void disposeAudio() {
		sounds.stop2("audio/talsaren/kiss");
	}
}
