/*
 * Shows a confirmation popup for leaving a championship, following the same three-view flow as the
 * join popup: the confirmation, a spinner while the quit request runs, and an error view with a
 * retry button. Attaching the popup builds the confirmation, Yes calls quitChampionship, and the
 * request's callback either closes the popup or shows the error view. The quitting flag is set
 * while a request is pending and makes the popup non-dismissable until the error view or the
 * confirmation resets it.
 */
package app.championship7;

import app.callback.VoidCallback;
import app.menu.NotificationButton;
import app.popup.PopupView;
import app.profile2.ProfileSessionManager;
import app.text.Localization;
import theme.ColorPalette;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.ui.widget.TiledBackground;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class ChampionshipQuitPopup extends BindableGroup implements PopupView {

    private final String championshipId;
    /**
     * True only while a quit request is pending; isDismissable returns its negation.
     */
    private boolean quitting;

    public ChampionshipQuitPopup(String id) {
        this.championshipId = id;
        // The popup has a fixed size because there is no fee row here.
        setSize(950f, 550f);
        setOrigin(Align.center);
    }

    /**
     * Error view shown on any quit failure. It resets quitting and offers Try again, which
     * re-sends the same quit.
     */
    private void showQuitErrorPopup() {
        quitting = false;
        // clear() also removes actions and listeners from this group, not just the children.
        clear();

        Actor background = new TiledBackground(getWidth(), getHeight(), 1);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        Actor icon = new Image(Assets.getRegion("logo/wrong-popup-icon", "texture/menu/menu"));
        icon.setPosition(getWidth() / 2f, getHeight() / 2f + 45f, Align.bottom);
        addActor(icon);

        FitLabel label = new FitLabel(Localization.getText("sorry-unknown-error"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setAlignment(Align.center);
        label.setPosition(getWidth() / 2f, icon.getY(Align.bottom) - 25f, Align.top);
        addActor(label);

        Actor buttonTryAgain = new NotificationButton(780f, 91f, 5, "try-again", "profile/sign-in-register-popup/reset", 1.0f) {

            @Override
            protected void onPressed() {
                quitChampionship();
            }

        };

        buttonTryAgain.setPosition(getWidth() / 2f, 80f, Align.bottom);
        addActor(buttonTryAgain);
    }

    /**
     * Replaces the content with a spinner, marks the request pending and sends the quit for
     * championshipId.
     */
    private void quitChampionship() {
        quitting = true;
        clear();

        Actor background = new TiledBackground(getWidth(), getHeight(), 1);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        Actor spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(spinner);

        ProfileSessionManager manager = styleBinding.getPrefs();

        manager.quitChampionship(championshipId, new VoidCallback() {

            @Override
            public void onFailure(Throwable t) {
                // Every failure, whatever its type, goes to the same retry view; unlike the join
                // flow, no reason is inspected.
                showQuitErrorPopup();
            }

            @Override
            public void onSuccess() {
                // A successful quit closes the popup with the scale-and-fade animation.
                close(true);
            }

        });
    }

    @Override
    public boolean isDismissable() {
        // Dismissal is blocked while the quit request is in flight.
        return !quitting;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        // Taps on the backdrop never close this popup.
        return false;
    }

    @Override
    protected void onContextAttached() {
        showQuitConfirmation();
    }

    /**
     * Builds the confirmation and clears quitting. It is public, so it can be called again to
     * return to this view.
     */
    public void showQuitConfirmation() {
        quitting = false;
        clearChildren();

        Actor background = new TiledBackground(getWidth(), getHeight(), 1);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        // Always -30, the same offset the join popup uses when it has no fee row.
        float dy = -30f;

        // Despite the variable name, this is the caution icon, placed unscaled with its bottom at
        // 275 + 115 - 30 = 360 for the 550 height.
        Actor ticket = new Image(Assets.getRegion("logo/caution", "texture/menu/menu"));
        ticket.setPosition(getWidth() / 2f, getHeight() / 2f + 115f + dy, Align.bottom);
        addActor(ticket);

        FitLabel label = new FitLabel(Localization.getText("championship-quit-confirmation"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setWidth(getWidth() - 100f);
        label.setAlignment(Align.center);
        // dy is applied again, so the label's top sits 55 below the icon's bottom.
        label.setPosition(getWidth() / 2f, ticket.getY(Align.bottom) - 25f + dy, Align.top);
        addActor(label);
        // Yes and No are each 375 wide at width 950, mirrored 10 units either side of the centre.
        Actor buttonYes = new NotificationButton((getWidth() - 200f) / 2f, 91f, 5, "yes", "logo/correct", 1.1f) {

            @Override
            protected void onPressed() {
                quitChampionship();
            }

        };

        buttonYes.setPosition(getWidth() / 2f - 10f, 90f, Align.bottomRight);
        addActor(buttonYes);
        Actor buttonNo = new NotificationButton((getWidth() - 200f) / 2f, 91f, 5, "no", "logo/wrong", 1.1f) {

            @Override
            protected void onPressed() {
                close(true);
            }

        };

        buttonNo.setPosition(getWidth() / 2f + 10f, 90f, Align.bottomLeft);
        addActor(buttonNo);
    }

    @Override
    public void close(boolean animated) {
        // Removes the popup immediately, or scales it to 1.1 and fades it out over 0.035 s before
        // removing it.
        if (!animated) {
            remove();
        } else {
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0f, 0.035f)), Actions.removeActor()));
        }
    }

}
