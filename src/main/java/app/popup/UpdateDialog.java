/*
 * Shows a 900 by 530 popup with a caution logo, the localized "update-required" text and two
 * buttons side by side. "later" closes it with the grow-and-fade animation. "update" removes it at
 * once, clears the current screen, creates a RemoteAssetsUpdater and calls requestDescriptor on
 * it. It then loads the splash intro assets and, once loading completes, switches to a
 * SplashScreen given that updater and the target passed to the constructor.
 */
package app.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.NotificationButton;
import app.splash.SplashScreen;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.TiledBackground;
import asset.loading.DefaultLoadCallback;
import assets2.RemoteAssetsUpdater;
import theme.ColorPalette;
import assets.Assets;

public class UpdateDialog extends BindableGroup implements PopupView
{
	private final String target;

	public UpdateDialog(String target)
	{
		this.target = target;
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

		// Each button is (900 - 200) / 2 = 350 wide. This one's bottom-right corner sits 10 left
		// of centre at x = 440, and the other's bottom-left sits 10 right at x = 460, leaving a 20
		// gap between them.
		Actor btn = new NotificationButton((getWidth() - 200f) / 2, 91f, 5, "update", "logo/correct", 1.1f) {
			@Override
			protected void onPressed()
			{
				// Removal here is immediate rather than animated, so the dialog is gone before the
				// screen is set to null.
				UpdateDialog.this.close(false);

				styleBinding.setScreen(null);

				RemoteAssetsUpdater updateData = new RemoteAssetsUpdater(styleBinding);
				// requestDescriptor is called before the asset load begins, and this same updater
				// instance is handed to the SplashScreen together with the target once loading
				// finishes.
				updateData.requestDescriptor(7500);

				// Load the splash assets first, then hand over to the splash screen.
				styleBinding.getStage().loadAssets(SplashScreen.createIntroAssets(), new DefaultLoadCallback() {
					@Override
					public void onComplete()
					{
						styleBinding.setScreen(new SplashScreen(styleBinding, updateData, UpdateDialog.this.target));
					}
				});
			}
		};

		btn.setPosition(getWidth() / 2 - 10f, 90f, Align.bottomRight);
		addActor(btn);

		Actor btn2 = new NotificationButton((getWidth() - 200f) / 2, 91f, 5, "later", "logo/wrong", 1.1f) {
			@Override
			protected void onPressed()
			{
				UpdateDialog.this.close(true);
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
