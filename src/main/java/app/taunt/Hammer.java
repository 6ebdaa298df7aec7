/*
 * Drops three hammer images near the centre one second apart, and the avatar jolts with each one.
 * All three then fade together, and the avatar straightens at about 4 s.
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

public class Hammer extends Taunt {

	@Override
	protected void onContextAttached() {
		sounds.play2("audio/talsaren/hammer");

		for (int i = 0; i < 3; i++) {
			// random(1, 2) is inclusive, so each hammer picks either the hammer/1 or the hammer/2
			// image.
			Actor hammer = new Image(Assets.loadRegion("hammer/" + MathUtils.random(1, 2), "texture/talsaren/talsaren"));
			hammer.setOrigin(Align.center);
			hammer.setRotation(MathUtils.random(360));
			hammer.setScale(MathUtils.random(0.85f, 1f));
			hammer.setPosition(
				getWidth() / 2 + MathUtils.randomSign() * MathUtils.random(0, 30),
				getHeight() / 2 + MathUtils.randomSign() * MathUtils.random(0, 30),
				Align.center
			);
			hammer.getColor().a = 0f;
			// Hammer i appears at i seconds, and the second delay is 4 minus that. Every hammer
			// therefore starts fading at 4.1 s and is removed at 4.4 s (for example, i = 2: 2 +
			// 0.1 + 2 + 0.3).
			hammer.addAction(Actions.sequence(
				Actions.delay(i == 0 ? 0f : (i == 1 ? 1f : 2f)),
				Actions.alpha(1f, 0.1f, Interpolation.exp10In),
				Actions.delay(4f - (i == 0 ? 0f : (i == 1 ? 1f : 2f))),
				Actions.fadeOut(0.3f),
				Actions.removeActor()
			));
			addActor(hammer);
		}

		Actor avatar = findAvatar();
		if (avatar != null) {
			// Three instant turns of up to 7.5 degrees each add to the previous one and line up
			// with the three hammers. At 4 s the avatar returns to rotation 0 over 0.15 s.
			avatar.addAction(Actions.sequence(
				Actions.repeat(3, Actions.sequence(
					Actions.rotateBy(MathUtils.randomSign() * MathUtils.random(7.5f)),
					Actions.delay(1f)
				)),
				Actions.delay(1f),
				Actions.parallel(Actions.rotateTo(0f, 0.15f))
			));
		}
	}

	@Override
	public StringBundle getAudio() {
		return new StringBundle("audio/talsaren/hammer");
	}

	@Override
	public void disposeAudio() {
		sounds.stop2("audio/talsaren/hammer");
	}
}
