/*
 * Plays a kooz taunt that hits the avatar directly. A kooz image flies in, a hit image is laid on
 * the avatar's own overlay, the avatar shakes and seven glass shards scatter low. Everything
 * depends on the avatar from findAvatar being an AvatarView. When none is found, nothing is shown
 * and no sound plays, though the base class still removes the taunt after its delay.
 */
package app.taunt;

import app.audio.PlaySoundAction;
import avatar.AvatarView;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import registry.StringBundle;
import assets.Assets;

public class Kooz extends Taunt {
	
	@Override
	protected void onContextAttached() {
		AvatarView avatar = (AvatarView) findAvatar();

		if (avatar == null) {
			return;
		}

		Actor kooz = new Image(Assets.loadRegion("kooz/1", "texture/talsaren/talsaren"));
		kooz.setOrigin(Align.center);
		// Starts 30x large and tilted, then fades in over 0.1 s. Over 0.25 s it shrinks to normal
		// size, straightens and flies to (132, 48), and it is removed at that moment of impact.
		kooz.setScale(30f);
		kooz.setRotation(-45f);
		kooz.setPosition(getWidth() / 2, getHeight() / 2 - 25f, Align.center);
		kooz.getColor().a = 0f;
		kooz.addAction(Actions.parallel(
			Actions.sequence(
				Actions.delay(.25f),
				Actions.removeActor()
			),
			Actions.alpha(1f, 0.1f),
			Actions.moveTo(132f, 48f, 0.25f),
			Actions.scaleTo(1f, 1f, 0.25f),
			Actions.rotateTo(0f, 0.25f)
		));

		Actor koozHit = new Image(Assets.loadRegion("kooz/2", "texture/talsaren/talsaren"));
		koozHit.setOrigin(Align.center);
		// Sized to three quarters of the avatar's width; for example, a 200-wide avatar and a
		// 100-wide image give scale 1.5. The 25-unit downward offset is scaled with it.
		koozHit.setScale(avatar.getWidth() * 0.75f / koozHit.getWidth());
		koozHit.setPosition(
			avatar.getWidth() / 2, 
			avatar.getHeight() / 2 - 25f * koozHit.getScaleY(),
			Align.center
		);
		koozHit.addAction(Actions.parallel(
			Actions.sequence(
				Actions.delay(.07f),
				PlaySoundAction.create(sounds, "audio/talsaren/kooz")
			),
			Actions.sequence(
				Actions.alpha(0f),
				Actions.delay(.25f),
				Actions.alpha(1f),
				Actions.delay(2.5f),
				Actions.alpha(0f, 0.3f),
				Actions.removeActor()
			)
		));
		// Lives in the avatar's overlay, not in the taunt, so it uses avatar coordinates and is
		// not removed along with the taunt. Its own sequence removes it at 3.05 s.
		avatar.getOverlay().addActor(koozHit);

		addActor(kooz);

		// At impact the avatar tilts 5 to 7 degrees. Its scale goes by -0.1, +0.15 and -0.05,
		// which nets to zero (1 to 0.9, then 1.05, then 1.0). At about 2.83 s it eases back to
		// rotation 0 and scale 1.
		avatar.addAction(Actions.sequence(
			Actions.delay(0.25f),
			Actions.parallel(
				Actions.rotateBy(MathUtils.randomSign() * MathUtils.random(5f, 7f), 0.025f),
				Actions.scaleBy(-0.1f, -0.1f, 0.025f)
			),
			Actions.scaleBy(0.15f, 0.15f, 0.025f),
			Actions.scaleBy(-0.05f, -0.05f, 0.025f),
			Actions.delay(2.5f),
			Actions.parallel(
				Actions.rotateTo(0f, 0.15f),
				Actions.scaleTo(1f, 1f, 0.15f)
			)
		));

		for (int i = 1; i <= 7; i++) {
			// With height 400 this is about 133 + 20i, plus or minus up to 20, so roughly 133..293
			// across the seven shards. It is passed below as the horizontal target.
			float y = getHeight() / 3 + i * (getHeight() / 20) + MathUtils.random(-20f, 20f);
			
			Actor glass = new Image(Assets.loadRegion("kooz/glass/" + i, "texture/talsaren/talsaren"));
			glass.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
			glass.setTouchable(Touchable.disabled);
			glass.getColor().a = 0f;
			addActor(glass);
			// Shards wait for the 0.25 s impact, then fly from the centre to near the bottom edge.
			// They are removed about 3.35 to 3.38 s in.
			glass.addAction(Actions.sequence(
				Actions.delay(0.25f),
				Actions.parallel(
					Actions.alpha(1f, 0.1f),
					Actions.rotateBy(MathUtils.randomSign() * MathUtils.random(45f), 0.075f),
					Actions.moveToAligned(
						y, 
						MathUtils.random(-20f, 30f), 
						Align.center, 
						MathUtils.random(0.075f, 0.125f) * 1f
					)
				),
				Actions.delay(2.5f),
				Actions.alpha(0f, 0.5f),
				Actions.removeActor()
			));
		}
	}

	@Override
	public StringBundle getAudio() {
		return new StringBundle("audio/talsaren/kooz");
	}

	@Override
	public void disposeAudio() {
		sounds.stop2("audio/talsaren/kooz");
	}
}
