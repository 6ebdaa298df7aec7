/*
 * Shows a bottom-right overlay that reports a game as locked and lets the player unlock it. show()
 * builds the locked state, and a left-button click runs removePassword(), which either opens a
 * subscription popup or dims the button, shows a spinner and calls audioPlayer.shareGame. The
 * callback rebuilds the widget through buildState: locked again on failure, or unlocked with an
 * animation and fade-out on success. prepare() scales the widget and anchors it to the screen's
 * bottom-right corner.
 */
package app.lock;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.callback.VoidCallback;
import app.game.TierUtils;
import app.subscription.SubscriptionFeatures;
import app.text.Localization;
import app.device.SafeArea;
import app.screen.StageScreen;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import theme.ColorPalette;
import ui.button.BaseWidget;
import ui.subscription.SubscriptionPopup;

public class GameLockButton extends BaseWidget {

	private Image underline;
	private Label titleLabel, hintLabel;

	/**
	 * Hidden until show() is called. The bottom-right origin makes the scale set in prepare() grow
	 * the widget away from the screen corner it is anchored to.
	 */
	public GameLockButton() {
		setSize(330, 100);
		setOrigin(Align.bottomRight);
		setVisible(false);
	}

	private void buildState(boolean locked) {
		// Preparation.
		setTouchable(Touchable.enabled);
		// Alpha is reset because the unlocked state fades the whole widget to 0.
		getColor().a = 1f;
		setVisible(true);
		// In libGDX, clear() drops children, actions and listeners. The spinner, the dimming, a
		// pending fade and the earlier click listener are therefore all discarded, so listeners
		// never stack across rebuilds.
		clear();

		// Lock.
		LockIcon lockIcon = new LockIcon();
		lockIcon.setPosition(40, getHeight() / 2 + 10, Align.center);
		lockIcon.setScale(1.15f);
		addActor(lockIcon);

		// Title Label.
		titleLabel = new FitLabel(Localization.getText(locked ? "locked-game" : "unlocked-game"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
		titleLabel.setSize(220, getHeight() / 2);
		titleLabel.setPosition(lockIcon.getX(Align.right) + 10, getHeight() / 2 + (locked ? 15 : 0), Align.left);
		titleLabel.setAlignment(Align.center);
		titleLabel.setFontScale(0.375f);
		addActor(titleLabel);

		// Animation.
		if (!locked) {
			lockIcon.animateUnlock();

			// Once unlocked, the widget ignores input and stays visible for 3 seconds, then fades
			// to alpha 0 over 0.5 seconds without being removed.
			setTouchable(Touchable.disabled);
			addAction(Actions.sequence(Actions.delay(3), Actions.alpha(0f, 0.5f)));
		}

		// Locked only.
		if (locked) {

			// Hint Label.
			hintLabel = new FitLabel(Localization.getText("tap-to-unlock-game"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.skyBlue));
			hintLabel.setSize(220, getHeight() / 2);
			hintLabel.setPosition(lockIcon.getX(Align.right) + 10, getHeight() / 2 - 20, Align.left);
			hintLabel.setAlignment(Align.center);
			hintLabel.setFontScale(0.55f);
			addActor(hintLabel);

			// Underline.
			underline = new Image(context.loadTexture("texture/pixel"));
			underline.setColor(ColorPalette.skyBlue);
			underline.setSize(hintLabel.getPrefWidth(), 3);
			underline.setPosition(hintLabel.getX(Align.center), hintLabel.getY(Align.bottom) + 12, Align.center);
			addActor(underline);
			// Sent to the back so the labels draw over it.
			underline.toBack();

			// Click Listener.
			addListener(new ClickListener() {

				/*
				 * (non-Javadoc)
				 * @see com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic.gdx.scenes.scene2d.InputEvent, float, float)
				 */
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Button 0 is the left mouse button or the primary touch.
					if (event.getButton() != 0) return;
					removePassword();
				}
			});
		}
	}

	private void removePassword() {

		// Password removal requires the golden tier.
		boolean golden = TierUtils.isGolden(audioPlayer.getHost().getPrefs().getProfile().getTier());
		// Non-golden tiers only get the subscription popup, and the button stays enabled.
		if (!golden) {
			viewModel.showDialog(new SubscriptionPopup("remove-password"));
			return;
		}

		// Disable button.
		setTouchable(Touchable.disabled);
		if (underline != null) underline.getColor().a = 0.45f;
		if (titleLabel != null) titleLabel.getColor().a = 0.45f;
		if (hintLabel != null) hintLabel.getColor().a = 0.45f;

		// Loading.
		Actor loading = new LoadingSpinner();
		loading.setPosition(getWidth() / 2 + 20, getHeight() / 2 - 3, Align.center);
		loading.setScale(0.45f);
		addActor(loading);

		// Call API.
		audioPlayer.shareGame(new VoidCallback() {

			// Rebuilding as locked removes the spinner and re-adds the click listener, so the
			// player can retry.
			@Override
			public void onFailure(Throwable e) {
				// Restore locked state.
				buildState(true);
			}

			@Override
			public void onSuccess() {
				// Show unlocked state.
				buildState(false);

				// Feature used.
				SubscriptionFeatures.logFeatureUse("remove-password", audioPlayer.getHost());
			}
		});
	}

	/**
	 * The pop lasts 0.035 seconds and ends at scale 1.1 and alpha 0. clearActions runs first to
	 * stop a fade already queued by the unlocked state.
	 */
	public void setShown(boolean shown) {

		// Remove immediately.
		if (!shown) {
			remove();
			return;
		}

		// Pop and fade out, then remove.
		clearActions();
		addAction(Actions.sequence(
			Actions.parallel(
				Actions.scaleTo(1.1f, 1.1f, 0.035f),
				Actions.alpha(0, 0.035f)
			),
			Actions.removeActor()
		));
	}


	@Override
	public void prepare(StageScreen screen, int width, int height) {

		// Scale.
		float scale = screen.getScaleOffset() + 1;
		setScale(scale);

		// Position.
		float y = SafeArea.hasSafeInset() ? 35 : 0;
		// Anchors the bottom-right corner to the screen's right edge, 35 units up on devices with
		// a safe inset.
		setPosition(screen.getWidth(), y, Align.bottomRight);
	}

	public void show() {
		buildState(true);
	}
}
