/*
 * Timed item preview shown inside an ItemCard: it draws the player's avatar, loads its asset
 * bundle, then after a short delay shows the subclass's preview actor over the avatar for a fixed
 * time. When the bundle is loaded, startPreview schedules adding the actor and, later,
 * finishPreview. finishPreview runs the subclass's onPreviewEnd, unloads the bundle, restores the
 * card's play icon and removes the panel, so the parent has to be an ItemCard.
 */
package shop.cards;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;

import app.profile2.UserProfile;

import app.config.RemoteConfig;

import asset.loading.DefaultLoadCallback;

import registry.StringBundle;

import logging.Log2;

import avatar.AvatarView;
import app.GameApp;

public abstract class PreviewPanel extends BindableGroup
{
	protected AvatarView avatar;

	protected final String itemId;

	public PreviewPanel(String itemId) {
		this.itemId = itemId;

		setSize(500, 500);
		setOrigin(Align.center);
		setTouchable(Touchable.disabled);
	}

	protected abstract StringBundle getLoader();
	protected abstract Actor createPreviewActor();
	protected abstract void onPreviewEnd();

	@Override
	protected void onContextAttached() {
		UserProfile profile = GameApp.getSessionManager().getProfile();

		avatar = new AvatarView(445);
		avatar.setName("Avatar");
		avatar.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(avatar);

		// The avatar reflects the current profile's avatar code and tier.
		avatar.applyAvatarCode(profile.getAvatar(), profile.getTier());

		Sounds.load(getLoader(), new DefaultLoadCallback() {
			@Override
			public void onComplete() {
				try {
					startPreview();
				}
				catch (Exception e) {
					Log2.exception(e);
				}
			}

			@Override
			public boolean isCancelled() {
				// Removing the panel before loading finishes cancels the callback, so the preview
				// never starts.
				return !PreviewPanel.this.hasParent();
			}
		});
	}

	public void finishPreview() {
		try {
			onPreviewEnd();
		}
		catch (Throwable e) {
			Log2.exception(e);
		}

		Sounds.unload(getLoader(), null);

		((ItemCard)getParent()).resetPlayIcon();
		remove();
	}

	protected float getPreviewDuration() {
		return 5.5f;
	}

	protected void addPreview(Actor actor) {
		addActor(actor);
	}

	protected void startPreview() {
		final Actor actor = createPreviewActor();
		if (actor == null) {
			finishPreview();
			return;
		}
		actor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		// Scales the actor to the avatar's width; an actor 890 wide next to a 445-wide avatar gets
		// scale 0.5.
		actor.setScale(avatar.getWidth() / actor.getWidth());

		bindChildren(actor);

		float delay = 0.25f;

		if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
			// On Android the delay comes from remote config, default 1 s, never below 0.25 s.
			float sound_load_delay = Math.max(0.25f, RemoteConfig.getFloat2("android_sound_load_delay", 1));
			delay = sound_load_delay;
		}

		// With the defaults on desktop the actor appears at 0.25 s and the preview ends at 5.75 s.
		addAction(Actions.sequence(
			Actions.delay(delay),
			Actions.run(new Runnable() {
				@Override
				public void run() {
					addPreview(actor);
				}
			}),
			Actions.delay(getPreviewDuration()),
			Actions.run(new Runnable() {
				@Override
				public void run() {
					finishPreview();
				}
			})
		));
	}
}
