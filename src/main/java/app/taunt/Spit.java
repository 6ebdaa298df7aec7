/*
 * Plays a sound at once, then 1.2 s later springs a spit image into view at a random angle near
 * the centre. It holds for 3 s and finishes fading out at 4.85 s.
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

public class Spit extends Taunt {
	
	@Override
	protected void onContextAttached() {
		sounds.play2("audio/talsaren/spit");

		// Spit

		Actor spit = new Image(Assets.loadRegion("spit/1", "texture/talsaren/talsaren"));
		spit.setOrigin(Align.center);
		spit.setRotation(MathUtils.random(360));
		spit.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		// Moves the centred image by up to 50 units on each axis.
		spit.setX(spit.getX() + MathUtils.random(-50, 50));
		spit.setY(spit.getY() + MathUtils.random(-50, 50));
		spit.addAction(Actions.hide());
		// Scale is set to 0 before show, so the image never flashes at full size. elasticOut then
		// overshoots slightly as it grows to 1 over 0.15 s.
		spit.addAction(Actions.sequence(
			Actions.delay(1.2f),
			Actions.scaleTo(0f, 0f),
			Actions.show(),
			Actions.scaleTo(1f, 1f, 0.15f, Interpolation.elasticOut),
			Actions.delay(3f),
			Actions.fadeOut(0.5f),
			Actions.removeActor()
		));
		addActor(spit);
	}
	
	@Override
	public StringBundle getAudio() {
		return new StringBundle("audio/talsaren/spit");
	}
	
	@Override
	public void disposeAudio() {
		sounds.stop2("audio/talsaren/spit");
	}
}
