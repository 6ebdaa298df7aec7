/*
 * Bursts 25 feathers out of the centre of the 400x400 taunt, with a sound at 60% volume. Each
 * feather flies to a random spot, grows and spins, and is gone after 0.8 s.
 */
package app.taunt;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import registry.StringBundle;
import assets.Assets;

public class Feather extends Taunt {
	
	@Override
	protected void onContextAttached() {
		sounds.playWithVolume("audio/talsaren/feather", 0.6f);

		for (int i = 0; i < 25; i++) {
			Actor feather = new Image(Assets.loadRegion("feather/1", "texture/talsaren/talsaren"));
			feather.setOrigin(Align.center);
			feather.setPosition(200f, 200f, Align.center);
			feather.setRotation(MathUtils.random() * 360f);
			feather.setScale(MathUtils.random(0f, 0.5f));

			// The destination sets the bottom-left corner. x is uniform in 0..300, while y
			// clusters around 200 within 0..400; exp5Out makes the flight fast at first.
			float x = MathUtils.random(0, 300);
			float y = MathUtils.randomTriangular(0f, 400f, 200f);
			// scaleBy adds s to the random start of 0..0.5, so feathers end between 0.5 and 1.5
			// scale.
			float s = MathUtils.random(0.5f, 1f);

			// Removal at 0.8 s (0.6 delay + 0.2 fade) cuts the 0.9 s spin short.
			feather.addAction(Actions.parallel(
				Actions.sequence(
					Actions.delay(0.6f),
					Actions.alpha(0f, 0.2f),
					Actions.removeActor()
				),
				Actions.rotateBy(MathUtils.random(50, 180), 0.9f),
				Actions.moveTo(x, y, 0.8f, Interpolation.exp5Out),
				Actions.scaleBy(s, s, 0.4f)
			));

			addActor(feather);
		}
	}

	@Override
	public StringBundle getAudio() {
		return new StringBundle("audio/talsaren/feather");
	}

	@Override
	public void disposeAudio() {
		sounds.stop2("audio/talsaren/feather");
	}
}
