/*
 * Shows a heart in the middle for 2.5 s. Meanwhile 20 small particles rise from the bottom centre
 * one after another, alternating left and right, each growing and popping as it fades. The sound
 * is scheduled on the taunt itself at 0.325 s.
 */
package app.taunt;

import app.audio.PlaySoundAction;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import registry.StringBundle;
import assets.Assets;

public class Love extends Taunt {
	
	@Override
	protected void onContextAttached() {
		Actor heart = new Image(Assets.loadRegion("love/1", "texture/talsaren/talsaren"));
		heart.setOrigin(Align.center);
		heart.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		heart.getColor().a = 0f;
		heart.addAction(Actions.sequence(
			Actions.delay(0f),
			Actions.alpha(1f, 0.2f),
			Actions.delay(2f),
			Actions.alpha(0f, 0.3f),
			Actions.removeActor()
		));
		addActor(heart);

		boolean lr = true;
		float delay = 0f;

		for (int i = 0; i < 20; i++) {
			Actor particle = new Image(Assets.loadRegion("love/2", "texture/talsaren/talsaren"));
			particle.setTouchable(Touchable.disabled);
			particle.setOrigin(Align.center);
			particle.setScale(MathUtils.random(0f, 0.1f));
			particle.getColor().a = 0f;
			// Flipped before use, so the first particle goes left (dir -1) and the sides alternate
			// after that.
			lr = !lr;

			int dir = lr ? 1 : -1;

			// Delays grow by 0.055 s, from 0.055 s for the first particle to 1.1 s for the
			// twentieth.
			delay += 0.055f;

			float scale = MathUtils.random(0.75f, 1f);
			float duration = MathUtils.random(0.4f, 0.55f);

			particle.setPosition(200f, 0f, Align.center);
			// Particles start 50 to 125 units above the bottom centre and up to 50 units out to
			// their side.
			particle.moveBy(dir * MathUtils.random(0, 50), MathUtils.random(50, 125));

			// Each flight lasts 0.4 to 0.55 s. scaleBy lifts the tiny start scale to about
			// 0.75..1.1 in half that time, and at 90% of the flight the particle pops by 0.75
			// while fading. For a 0.4 s flight the pop ends at 0.41 s, so removal waits for the
			// fade to finish.
			particle.addAction(Actions.sequence(
				Actions.delay(delay),
				Actions.parallel(
					Actions.alpha(0.75f, 0.1f),
					Actions.rotateBy(-dir * MathUtils.random(5, 50), duration),
					Actions.moveBy(dir * MathUtils.random(0, 150), MathUtils.random(175, 300), duration),
					Actions.scaleBy(scale, scale, duration / 2),
					Actions.sequence(
						Actions.delay(duration * 0.9f),
						Actions.parallel(
							Actions.scaleBy(0.75f, 0.75f, 0.05f),
							Actions.alpha(0f, 0.05f)
						)
					)
				),
				Actions.removeActor()
			));

			addActor(particle);
		}

		// PlaySoundAction is built with the current sounds, so accept must already have supplied
		// it before this method runs.
		addAction(Actions.sequence(
			Actions.delay(0.325f),
			PlaySoundAction.create(sounds, "audio/talsaren/love")
		));
	}
	
	@Override
	public StringBundle getAudio() {
		return new StringBundle("audio/talsaren/love");
	}
	
	@Override
	public void disposeAudio() {
		sounds.stop2("audio/talsaren/love");
	}
}
