/*
 * Shows the same 900 by 530 caution popup with the localized "update-required" text and "update"
 * and "later" buttons placed side by side around the centre. "later" closes it with the
 * grow-and-fade animation. "update" detaches it at once and then asks the host returned by
 * GameApp.getHost() to hide its loading display, without switching screens or loading assets
 * itself.
 */
package app.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.NotificationButton;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import theme.ColorPalette;
import assets.Assets;
import app.GameApp;

public class UpdatePromptDialog extends BindableGroup implements PopupView
{
	public UpdatePromptDialog()
	{
		setSize(900f, 530f);
		setOrigin(Align.center);
	}

	@Override
	public boolean isDismissable()
	{
		return true;
	}

	@Override
	public boolean isCloseOnBackdrop()
	{
		return false;
	}

	@Override
	protected void onContextAttached()
	{
		Actor bg = new TiledBackground(getWidth(), getHeight(), Align.center);
		bg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		addActor(bg);

		Actor logo = new Image(Assets.getRegion("logo/caution", "texture/menu/menu"));
		logo.setPosition(getWidth() / 2, getHeight() - 95, Align.top);
		addActor(logo);

		FitLabel msgLabel = new FitLabel(Localization.getText("update-required"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		msgLabel.setAlignment(Align.center);
		msgLabel.setSize(getWidth() - 100f, 100f);
		msgLabel.setPosition(getWidth() / 2, logo.getY(Align.bottom) - 25f, Align.top);
		addActor(msgLabel);

		// Both buttons are 350 wide: this one's right edge is at 440 and the other's left edge at
		// 460, so they sit 20 apart.
		Actor btn = new NotificationButton((getWidth() - 200f) / 2, 91f, 5, "update", "logo/correct", 1.1f) {
			@Override
			protected void onPressed()
			{
				// The dialog is removed without animation before hideLoading is called, so no fade
				// is still running when the host hides its loading display.
				UpdatePromptDialog.this.close(false);
				GameApp.getHost().hideLoading();
			}
		};

		btn.setPosition(getWidth() / 2 - 10f, 90f, Align.bottomRight);
		addActor(btn);

		Actor btn2 = new NotificationButton((getWidth() - 200f) / 2, 91f, 5, "later", "logo/wrong", 1.1f) {
			@Override
			protected void onPressed()
			{
				UpdatePromptDialog.this.close(true);
			}
		};
		
		btn2.setPosition(getWidth() / 2 + 10f, 90f, Align.bottomLeft);
		addActor(btn2);
	}

	@Override
	public void close(boolean animated)
	{
		if (!animated)
		{
			remove();
			return;
		}

		// Animated dismissal: grow and fade out, then detach.
		addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.10f, 1.10f, 0.035f), Actions.alpha(0f, 0.035f)), Actions.removeActor()));
	}
}
