/*
 * Shows a fixed 900-wide popup with a tiled background, a logo, a centred message and a single
 * "okay" button that closes it with the grow-and-fade animation. The constructors only store the
 * logo and message and set the size and origin. The child actors are built later in
 * onContextAttached from that size, so width and height must be set before it runs. close either
 * detaches the dialog at once or plays a 0.035-second scale to 110% with a fade to zero alpha,
 * then removes the actor.
 */
package app.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.NotificationButton;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import theme.ColorPalette;
import assets.Assets;

public class MenuDialog extends BindableGroup implements PopupView
{
	private final String logoName;
	private final String logoFolder;
	private final String message;

	public MenuDialog(float height, String logoName, String message)
	{
		// Falls back to the texture/menu/menu folder for the logo region.
		this(height, logoName, "texture/menu/menu", message);
	}

	public MenuDialog(float height, String logoName, String logoFolder, String message)
	{
		this.logoName = logoName;
		this.logoFolder = logoFolder;
		this.message = message;

		setSize(900f, height);
		// A centred origin makes the grow step in close scale around the middle rather than the
		// bottom-left corner.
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

		// Layout runs top-down: the logo's top sits 95 below the dialog top. The 800-wide,
		// 100-high label starts 25 below the logo's bottom, and the 700-wide button rests 75 above
		// the dialog bottom.
		Actor logo = new Image(Assets.getRegion(logoName, logoFolder));
		logo.setPosition(getWidth() / 2, getHeight() - 95, Align.top);
		addActor(logo);

		FitLabel msgLabel = new FitLabel(message, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
		msgLabel.setAlignment(Align.center);
		msgLabel.setSize(getWidth() - 100f, 100f);
		msgLabel.setPosition(getWidth() / 2, logo.getY(Align.bottom) - 25f, Align.top);
		addActor(msgLabel);

		Actor btn = new NotificationButton(getWidth() - 200f, 91f, 5, "okay", "", 1.1f) {
			@Override
			protected void onPressed()
			{
				MenuDialog.this.close(true);
			}
		};
		btn.setName("btn");
		btn.setPosition(getWidth() / 2, 75f, Align.bottom);
		addActor(btn);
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
