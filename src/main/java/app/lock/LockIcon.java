/*
 * Draws a padlock from an arm sprite placed behind a body sprite and animates it opening. The
 * sprites are created in onContextAttached, which must run before animateUnlock because that
 * method moves the stored arm.
 */
package app.lock;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;

public class LockIcon extends ContextGroup {

	private Image lockArm;

	public LockIcon() {
		setSize(60, 90);
		setOrigin(Align.center);
	}

	@Override
	protected void onContextAttached() {
		lockArm = new Image(context.loadSpriteDrawable("lock/arm", "texture/game/game"));
		lockArm.setPosition(getWidth() / 2, 33, Align.bottom);
		addActor(lockArm);

		Image body = new Image(context.loadSpriteDrawable("lock/body", "texture/game/game"));
		body.setPosition(getWidth() / 2, 0, Align.bottom);
		addActor(body);
	}

	/**
	 * Raises the arm's bottom from 33 to 43 in 0.075 seconds and grows a burst sprite from scale 0
	 * to 1 just left of the lock's upper middle.
	 */
	public void animateUnlock() {
		// Lock Arm.
		lockArm.addAction(Actions.moveToAligned(getWidth() / 2, 43, Align.bottom, 0.075f));

		// Animation.
		Image star = new Image(context.loadSpriteDrawable("lock/effect", "texture/game/game"));
		star.setPosition(getWidth() / 2 - 29, getHeight() / 2 + 7, Align.center);
		star.setOrigin(Align.center);
		star.setScale(0f);
		star.addAction(Actions.scaleTo(1f, 1f, 0.075f));
		addActor(star);
	}
}
