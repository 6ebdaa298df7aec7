/*
 * Asks for a default invite and shares its message and link. The button switches between a
 * clickable link state and a dimmed sent state with a spinner while the request runs. Both states
 * rebuild the widget through showButtonImage and set the linkSent flag, which drives the alpha
 * that act applies each frame. The success and failure callbacks both return to the link state.
 */
package app.invite;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.ScalePressListener;
import app.room.Announcement;
import app.text.Localization;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import logging.Log2;
import app.callback.ResultCallback;
import theme.ColorPalette;
import ui.button.BaseWidget;
import assets.Assets;

public class InviteLinkButton extends BaseWidget
{
	private boolean linkSent;

	public InviteLinkButton()
	{
		setSize(488, 85);
		setOrigin(Align.center);
	}

	private void showButtonImage()
	{
		// Removing all children and listeners first keeps state switches from stacking labels,
		// spinners or a second click listener.
		clearChildren();
		clearListeners();

		Actor actor = new Image(Assets.loadSpriteDrawable("misc/invite-button", "texture/game/game"));
		actor.setPosition(getWidth()/2, getHeight()/2, Align.center);
		addActor(actor);
	}

	private void showSentState()
	{
		showButtonImage();
		// Touch stays disabled until the request finishes, so the invite cannot be requested twice
		// at once.
		setTouchable(Touchable.disabled);
		linkSent = true;

		LoadingSpinner spinner = new LoadingSpinner();
		spinner.setOrigin(Align.center);
		spinner.setPosition(180, getHeight()/2+4, Align.center);
		spinner.setScale(0.35f);
		addActor(spinner);
	}

	private void showInviteLink()
	{
		showButtonImage();
		setTouchable(Touchable.enabled);
		linkSent = false;

		FitLabel text = new FitLabel(Localization.getText("send-invite-link"), new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
		text.setSize(267, 60);
		text.setPosition(15, getHeight()/2+7, Align.left);
		text.setAlignment(Align.center);
		text.setFontScale(0.315f);
		addActor(text);

		addListener(new ScalePressListener(this)
		{
			@Override
			protected void onClicked()
			{
				showSentState();
				InviteLinkButton.this.audioPlayer.resetCountdown();
				InviteLinkButton.this.audioPlayer.getHost().getPrefs().createDefaultInvite(new ResultCallback<Announcement>()
				{
					@Override
					public void onSuccess(Announcement announcement)
					{
						// Any error while sharing or logging is only logged; finally restores the
						// clickable state either way.
						try
						{
							InviteLinkButton.this.audioPlayer.getHost().getAnalytics().shareInvite(announcement.getMessage(), announcement.getLink());
							InviteLinkButton.this.audioPlayer.getHost().getAnalytics().logEvent("send_game_invite_link", null);
						}
						catch (Throwable throwable)
						{
							Log2.exception(throwable);
						}
						finally
						{
							showInviteLink();
						}
					}

					@Override
					public void onFailure(Throwable cause)
					{
						showInviteLink();
						Log2.exception(cause);
					}
				});
			}
		});
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// Set after super.act each frame, so it overrides any color action: 0.4 alpha while sent,
		// 1 otherwise.
		setColor(1, 1, 1, linkSent ? 0.4f : 1);
	}

	@Override
	protected void onContextAttached()
	{
		showInviteLink();
	}
}
