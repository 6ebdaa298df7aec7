/*
 * Popup that shows a Message's widget and marks the message read when attached. If the built
 * widget has an actor named "vote", the popup is never dismissable and gets no back button.
 * Otherwise a divider and a back button are added, and it becomes dismissable once 2 seconds have
 * built up in act. Tapping the backdrop never closes it.
 */
package app.vote;

import app.menu.BackButton;
import app.menu.ThinDivider;
import app.popup.PopupBackground;
import app.popup.PopupView;
import app.profile2.Message;
import app.ui.binding.BindableGroup;
import app.ui.binding.BindableWidget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import app.GameApp;

public class VotePopup extends BindableGroup implements PopupView {

	private final Message content;
	/**
	 * Seconds summed in act; isDismissable compares this with 2.
	 */
	private float elapsed;
	/**
	 * Set once in onContextAttached from the widget's content.
	 */
	private boolean hasVote;

	public VotePopup(Message content) {
		this.content = content;
		setSize(content.getWidth(), content.getHeight());
		setOrigin(1);
	}

	@Override
	public boolean isDismissable() {
		return !hasVote && elapsed >= 2;
	}

	@Override
	public boolean isCloseOnBackdrop() {
		return false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
	}

	@Override
	protected void onContextAttached() {
		// Mark as read
		GameApp.getSessionManager().markMessageRead(content);
		
		Actor bg = new PopupBackground(getWidth(), getHeight());
		bg.setPosition(getWidth() / 2, getHeight() / 2, 1);
		addActor(bg);
		
		BindableWidget viewport = new BindableWidget(content.getMessageKey());
		viewport.setSize(getWidth(), getHeight());
		viewport.setOrigin(1);
		viewport.setPosition(getWidth() / 2, getHeight() / 2, 1);
		addActor(viewport);
		
		// findActor searches the widget's descendants by name. Returning here skips the divider
		// and back button.
		hasVote = viewport.findActor("vote") != null;
		if (hasVote) {
			return;
		}

		ThinDivider divider = new ThinDivider(getWidth() - 100);
		divider.setPosition(50, 110);
		addActor(divider);
		
		Actor back = new BackButton() {
			@Override
			protected void onSelected() {
				VotePopup.this.close(true);
			}
		};
		back.setScale(0.7f);
		back.setPosition(5, 15, Align.bottomLeft);
		addActor(back);
	}
	
	@Override
	public void close(boolean animated) {
		// Disposes in both cases. The animated case scales to 1.1 while fading out over 0.035 s,
		// then removes the actor.
		dispose();
		
		if (!animated) {
			remove();
			return;
		}
		
		addAction(Actions.sequence(
			Actions.parallel(
				Actions.scaleTo(1.1f, 1.1f, 0.035f),
				Actions.alpha(0, 0.035f)
			),
			Actions.removeActor()
		));
	}

}
