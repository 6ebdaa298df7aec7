/*
 * Asks the player to confirm a reset and sends it through prefs.resetObveTec. The confirm view has
 * a caution icon, white confirmation text, red caution text and yes/no buttons. Yes calls
 * sendReset, which swaps in a spinner and starts the request. Success closes the popup and logs
 * the "reset-chart" feature use, while failure shows an error whose retry calls sendReset again.
 * Each view is built on showLoading, which empties the group and adds a fresh background.
 */
package app.obvetec;

import app.popup.PopupBackground;
import app.popup.PopupView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;

import app.menu.NotificationButton;

import app.callback.VoidCallback;

import app.subscription.SubscriptionFeatures;

import app.text.Localization;
import theme.ColorPalette;

import app.ui.binding.BindableGroup;

public class ObveTecResetPopup extends BindableGroup implements PopupView {
    /**
     * True only while the spinner waits for the reset response. isDismissable returns its
     * negation, so the popup cannot be dismissed mid-request.
     */
    private boolean resetDone;

    public ObveTecResetPopup() {
        setSize(1050, 610);
        setOrigin(Align.center);
    }

    private void showLoading() {
        // clear() also drops this group's actions and listeners, not just its children.
        clear();
        Actor background = new PopupBackground(getWidth(), getHeight());
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        // Any view built on this method starts out dismissable; showSuccess turns the flag on
        // afterwards.
        resetDone = false;
    }

    private void sendReset() {
        // The spinner goes up before the request, so the whole wait shows as busy and
        // non-dismissable.
        showSuccess();
        styleBinding.getPrefs().resetObveTec(new VoidCallback() {
            @Override
            public void onFailure(Throwable e) {
                showFailure();
            }

            @Override
            public void onSuccess() {
                close(true);
                // Logged only on success, after the close has been started.
                SubscriptionFeatures.logFeatureUse("reset-chart", styleBinding);
            }
        });
    }

    private void showFailure() {
        // Going through showLoading sets resetDone back to false, so the popup can be dismissed
        // again after a failure.
        showLoading();

        // icon
        Actor icon = new Image(context.loadSpriteDrawable("logo/wrong-popup-icon", "texture/menu/menu"));
        // The icon is centered 100 above the middle (y = 405 for the 610 height), and the label
        // hangs 30 below it.
        icon.setPosition(getWidth() / 2, getHeight() / 2 + 100, Align.center);
        addActor(icon);

        // error label
        Label errorLabel = new Label(Localization.getText("online-game-stats-error"), new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-outline"),
                ColorPalette.whiteLabel
        ));
        errorLabel.setAlignment(Align.center);
        errorLabel.setFontScale(0.9f);
        errorLabel.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 30, Align.top);
        addActor(errorLabel);

        // try again button
        Actor tryAgainButton = new NotificationButton(650, 91, 5, "try-again", "profile/sign-in-register-popup/reset", 1) {
            @Override
            protected void onPressed() {
                sendReset();
            }
        };
        tryAgainButton.setPosition(getWidth() / 2, 80, Align.bottom);
        addActor(tryAgainButton);
    }

    private void showSuccess() {
        showLoading();

        // Must come after showLoading, which resets the flag to false.
        resetDone = true;

        // loading spinner
        Actor spinner = new LoadingSpinner();
        spinner.setOrigin(Align.center);
        spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(spinner);
    }

    @Override
    public boolean isDismissable() {
        return !resetDone;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        // Starts from an empty group that holds only the background.
        showLoading();

        // caution icon
        Actor caution = new Image(context.loadSpriteDrawable("logo/caution", "texture/menu/menu"));
        caution.setPosition(getWidth() / 2, getHeight() - 105, Align.top);
        addActor(caution);

        // confirmation label
        Label confirmationLabel = new FitLabel(Localization.getText("online-game-stats-confirmation"), new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-outline"),
                ColorPalette.whiteLabel
        ));
        confirmationLabel.setAlignment(Align.center);
        confirmationLabel.setPosition(getWidth() / 2, caution.getY(Align.bottom) - 25, Align.top);
        addActor(confirmationLabel);

        // caution label
        Label cautionLabel = new FitLabel(Localization.getText("online-game-stats-caution"), new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-outline"),
                ColorPalette.redLabel
        ));
        cautionLabel.setAlignment(Align.center);
        // The top of the caution text meets the bottom of the confirmation text with no gap.
        cautionLabel.setPosition(getWidth() / 2, confirmationLabel.getY(Align.bottom), Align.top);
        addActor(cautionLabel);

        // yes button
        Actor yesButton = new NotificationButton((getWidth() - 200) / 2, 91, 5, "yes", "logo/correct", 1.1f) {
            @Override
            protected void onPressed() {
                sendReset();
            }
        };
        // Both buttons are (1050 - 200) / 2 = 425 wide. Yes ends at x = 515 and no starts at x =
        // 535, a 20 px gap centered on the popup.
        yesButton.setPosition(getWidth() / 2 - 10, 90, Align.bottomRight);
        addActor(yesButton);

        // no button
        Actor noButton = new NotificationButton((getWidth() - 200) / 2, 91, 5, "no", "logo/wrong", 1.1f) {
            @Override
            protected void onPressed() {
                // Declining closes the popup without sending any request.
                close(true);
            }
        };
        noButton.setPosition(getWidth() / 2 + 10, 90, Align.bottomLeft);
        addActor(noButton);
    }

    @Override
    public void close(boolean animated) {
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
