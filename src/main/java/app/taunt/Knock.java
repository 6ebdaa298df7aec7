/*
 * Stamps four knock images over the centre 0.3 s apart, each a little larger than the last. Only
 * the final one stays for 3 seconds.
 */
package app.taunt;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import registry.StringBundle;
import assets.Assets;

public class Knock extends Taunt {

	@Override
	protected void onContextAttached() {
		sounds.play2("audio/talsaren/knock");

		for (int i = 0; i < 4; i++) {
			Actor knock = new Image(Assets.loadRegion("knock/1", "texture/talsaren/talsaren"));
			knock.setOrigin(Align.center);
			knock.setScale(0f);

			// Scales are 0.7, 0.8, 0.9 and 1.1 for i = 0..3. The delay below uses the same index
			// to give 0, 0.3, 0.6 and 0.9 s.
			float scale = i == 0 ? 0.7f : (i == 1 ? 0.8f : (i == 2 ? 0.9f : 1.1f));

			knock.setPosition(
				getWidth() / 2 + MathUtils.random(-10, 10),
				getHeight() / 2 + MathUtils.random(-10, 10),
				Align.center
			);
			knock.setRotation(MathUtils.random(-20, 20));
			knock.addAction(Actions.alpha(0f));
			// Example for i = 1: visible at 0.3 s, full size at 0.38 s, starts fading at 0.48 s
			// and is removed at 0.78 s. For i = 3 the image holds 3 s and is removed at 4.28 s.
			knock.addAction(Actions.sequence(
				Actions.delay(i == 0 ? 0f : (i == 1 ? 0.3f : (i == 2 ? 0.6f : 0.9f))),
				Actions.alpha(1f),
				Actions.scaleTo(scale, scale, 0.08f),
				Actions.delay(i == 3 ? 3f : 0.1f),
				Actions.fadeOut(0.3f),
				Actions.removeActor()
			));
			addActor(knock);
		}
	}

	@Override
	public StringBundle getAudio() {
		return new StringBundle("audio/talsaren/knock");
	}

	@Override
	public void disposeAudio() {
		sounds.stop2("audio/talsaren/knock");
	}
}
