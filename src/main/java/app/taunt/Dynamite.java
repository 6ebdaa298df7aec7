/*
 * Plays a dynamite taunt. A stick flies in from far off-screen and lands in the middle of the
 * taunt. At 2.15 s it is removed, the dynamite/3 and dynamite/4 images appear and the avatar is
 * hidden until about 4.8 s. The body removal, both images and the avatar hide all key off the
 * shared 2.15 s mark, so changing one of these timings means changing all four.
 */
package app.taunt;

import app.ui.context.ContextGroup;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import registry.StringBundle;
import assets.Assets;

public class Dynamite extends Taunt {

	@Override
	protected void onContextAttached() {
		sounds.play2("audio/talsaren/dynamite");

		Actor glow = new Image(Assets.loadRegion("dynamite/4", "texture/talsaren/talsaren"));
		glow.setOrigin(Align.center);
		glow.setRotation(MathUtils.random(360f));
		glow.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		glow.setScale(1f);
		// This alpha(0) runs as its own action, apart from the sequence. The glow therefore stays
		// transparent from the first frame until its fade-in at 2.15 s, then holds and is removed
		// at 4.75 s.
		glow.addAction(Actions.alpha(0f));
		glow.addAction(Actions.sequence(
			Actions.delay(2.15f),
			Actions.alpha(1f, 0.1f),
			Actions.delay(2f),
			Actions.alpha(0f, 0.5f),
			Actions.removeActor()
		));
		addActor(glow);

		Actor body = new DynamiteBody();
		body.setScale(40f);
		body.setRotation(MathUtils.random(360));
		// Starts anywhere within 800 units of the origin at 40x scale. In 0.2 s it shrinks to 1.6
		// and centres its unscaled 170x120 box, while the 0.1 s fade-in hides the jump. It is
		// removed at 2.25 s (0.1 + 2.15).
		body.setPosition(MathUtils.random(-800, 800), MathUtils.random(-800, 800));
		body.addAction(Actions.parallel(
			Actions.sequence(
				Actions.alpha(0f),
				Actions.alpha(1f, 0.1f),
				Actions.delay(2.15f),
				Actions.removeActor()
			),
			Actions.moveToAligned(getWidth() / 2, getHeight() / 2, Align.center, 0.2f),
			Actions.scaleTo(1.6f, 1.6f, 0.2f),
			Actions.rotateTo(MathUtils.random(360f), 0.2f)
		));
		addActor(body);

		Actor fuse = new Image(Assets.loadRegion("dynamite/3", "texture/talsaren/talsaren"));
		fuse.setOrigin(Align.center);
		fuse.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		// Starts at scale 0 and pops to 1.5 at 2.15 s. It fades over 0.7 s and is removed at 2.95
		// s.
		fuse.setScale(0f);
		fuse.addAction(Actions.sequence(
			Actions.delay(2.15f),
			Actions.scaleTo(1.5f, 1.5f, 0.1f),
			Actions.alpha(0f, 0.7f),
			Actions.removeActor()
		));
		addActor(fuse);

		// Hidden instantly at 2.15 s and faded back in between 4.65 and 4.8 s. If no avatar is
		// found, the rest of the taunt still plays.
		Actor avatar = findAvatar();
		if (avatar != null) {
			avatar.addAction(Actions.sequence(
				Actions.delay(2.15f),
				Actions.alpha(0f),
				Actions.delay(2.5f),
				Actions.alpha(1f, 0.15f)
			));
		}
	}
	
	@Override
	public StringBundle getAudio() {
		return new StringBundle("audio/talsaren/dynamite");
	}
	
	@Override
	public void disposeAudio() {
		sounds.stop2("audio/talsaren/dynamite");
	}
	
	/**
	 * Groups the base image with a fire image that spins a full turn every 0.0175 s. The spin
	 * continues until the body itself is removed.
	 */
	private static class DynamiteBody extends ContextGroup {
		
		public DynamiteBody() {
			setSize(170f, 120f);
			setOrigin(Align.center);
		}
		
		@Override
		protected void onContextAttached() {
			addActor(new Image(Assets.loadRegion("dynamite/1", "texture/talsaren/talsaren")));

			Actor fire = new Image(Assets.loadRegion("dynamite/2", "texture/talsaren/talsaren"));
			fire.setOrigin(Align.center);
			fire.addAction(Actions.forever(Actions.rotateBy(360f, 0.0175f)));
			// Puts the fire's top-left corner at (10, 123.5) in the 120-high box, so the fire
			// pokes 3.5 units above the top edge.
			fire.setPosition(10f, getHeight() + 3.5f, Align.topLeft);
			addActor(fire);
		}
	}
}
