/*
 * Forms the base of every taunt: a 400x400 group that ignores touches and removes itself
 * getDelay() seconds after it starts acting, 6 s by default. Subclasses build their actors when
 * attached and play sound through the injected player.
 */
package app.taunt;

import app.audio.SoundPlayer;
import app.audio.SoundPlayerConsumer;
import app.ui.context.ContextGroup;
import avatar.AvatarView;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import registry.StringBundle;

public abstract class Taunt extends ContextGroup implements SoundPlayerConsumer {

	/**
	 * Null until accept runs. Subclasses use it on attach and in disposeAudio.
	 */
	protected SoundPlayer sounds;

	public Taunt() {
		setSize(400f, 400f);
		setOrigin(Align.center);
		setTouchable(Touchable.disabled);
		// getDelay is read here in the constructor, so the removal time is fixed when the taunt is
		// created.
		addAction(Actions.sequence(
			Actions.delay(getDelay()),
			Actions.removeActor()
		));
	}
	
	/**
	 * Requires a parent. Returns null when the parent is hidden, and the parent itself when it is
	 * an AvatarView. Otherwise it returns the parent's child named "Avatar", or null if there is
	 * none.
	 */
	protected Actor findAvatar() {
		Group parent = getParent();
		
		if (!parent.isVisible()) {
			return null;
		}
		
		return !(parent instanceof AvatarView) ? (Group) parent.findActor("Avatar") : parent;
	}
	
	protected float getDelay() {
		return 6f;
	}
	
	@Override
	public void accept(SoundPlayer soundPlayer) {
		sounds = soundPlayer;
	}
	
	public abstract StringBundle getAudio();
	
	/**
	 * Each subclass shown stops the same path it returns from getAudio.
	 */
	public abstract void disposeAudio();
}
