/*
 * Throws an egg taunt. An egg image sweeps in from far away at huge scale and lands on a random
 * spot. At 0.16 s the crack image appears at that same spot with a sound, lingers and slowly sags,
 * then fades out. The random scale and landing point are drawn once and shared by both actors, so
 * the crack matches the egg's final size and corner.
 */
package app.taunt;

import app.audio.PlaySoundAction;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import registry.StringBundle;
import assets.Assets;

public class Egg extends Taunt {
	
	@Override
	protected void onContextAttached() {
		// x lands in 50..190 and y in 100..180. moveTo and setPosition both place the bottom-left
		// corner, so egg and crack line up exactly.
		float scale = MathUtils.random(0.85f, 1f);
		float x = MathUtils.random(-70, 70) + 120f;
		float y = MathUtils.random(-20, 60) + 120f;
		
		Actor egg = new Image(Assets.loadRegion("egg/1", "texture/talsaren/talsaren"));
		egg.setOrigin(Align.center);
		egg.setScale(50f);
		egg.setRotation(MathUtils.random(360));
		egg.setPosition(MathUtils.random(-800, 800), MathUtils.random(-800, 800));
		egg.addAction(Actions.parallel(
			Actions.sequence(
				Actions.alpha(0f),
				Actions.alpha(1f, 0.1f),
				Actions.delay(0.15f),
				Actions.removeActor()
			),
			Actions.moveTo(x, y, 0.25f),
			Actions.scaleTo(scale, scale, 0.25f),
			Actions.rotateBy(MathUtils.random(10, 70) * MathUtils.randomSign(), 0.25f)
		));

		Actor crack = new Image(Assets.loadRegion("egg/2", "texture/talsaren/talsaren"));
		crack.setOrigin(Align.center);
		crack.setScale(0f);
		crack.setRotation(MathUtils.random(-20, 20));
		crack.setPosition(x, y);
		// The sound and visibility both start at 0.16 s. The crack is removed at 3.53 s (0.16 +
		// 0.07 + 3 + 0.3), so the drift that begins at 0.7 s gets only about 2.8 of its 4.25 s,
		// roughly 17 units down.
		crack.addAction(Actions.parallel(
			Actions.sequence(
				Actions.delay(.16f),
				PlaySoundAction.create(sounds, "audio/talsaren/egg")
			),
			Actions.sequence(
				Actions.alpha(0f),
				Actions.delay(.16f),
				Actions.alpha(1f),
				Actions.scaleTo(scale, scale, .07f),
				Actions.delay(3f),
				Actions.alpha(0f, 0.3f),
				Actions.removeActor()
			),
			Actions.sequence(
				Actions.delay(.7f),
				Actions.parallel(
					Actions.moveBy(0f, -25f, 4.25f),
					Actions.scaleBy(0f, 0.1f, 5.25f)
				)
			)
		));
		addActor(crack);

		// Added after the crack so the egg draws over it while it finishes its 0.25 s flight.
		addActor(egg);
	}

	@Override
	public StringBundle getAudio() {
		return new StringBundle("audio/talsaren/egg");
	}

	@Override
	public void disposeAudio() {
		sounds.stop2("audio/talsaren/egg");
	}
}
