/*
 * Fetches the info for one championship and shows it in a popup that swaps between three views: a
 * spinner while the request runs, an error with a retry button, and the terms panel with a back
 * button. Each view method first clears all children and re-adds the translucent background, so
 * only one view is on screen at a time. Loading begins in onContextAttached. The request callback
 * calls showChampionship on success or showError on failure, and retry re-enters
 * requestChampionship.
 */
package app.championship4;

import app.popup.PopupBackground;
import app.popup.PopupView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.widget.FitLabel;

import app.menu.BackButton;
import app.menu.NotificationButton;
import app.menu.ThinDivider;

import championship.ChampionshipInfo;

import app.callback.ResultCallback;

import app.text.Localization;
import theme.ColorPalette;

import app.ui.binding.BindableGroup;
import app.ui.widget.LoadingSpinner;

public class ChampionshipPopup extends BindableGroup implements PopupView {
    /**
     * Sent unchanged with every request, including each retry from the error view.
     */
    private final String championshipId;

    public ChampionshipPopup(String championshipId) {
        this.championshipId = championshipId;
        setSize(800, 720);
        // Centering the origin makes the 1.15 scale, and the closing scale-up, grow around the
        // popup's middle instead of its bottom-left corner.
        setOrigin(Align.center);
        setScale(1.15f);
    }

    private void showError() {
        // Removes the spinner left by requestChampionship so the error view does not stack on top
        // of it.
        clearChildren();
        addActor(new PopupBackground(getWidth(), getHeight(), 0.65f));

        // icon
        Actor icon = new Image(context.loadSpriteDrawable("logo/wrong-popup-icon", "texture/menu/menu"));
        // The icon's bottom edge sits 25 above the vertical middle, which is y = 385 for the 720
        // height.
        icon.setPosition(getWidth() / 2, getHeight() / 2 + 25, Align.bottom);
        addActor(icon);

        // error label
        Label errorLabel = new FitLabel(Localization.getText("sorry-unknown-error"), new Label.LabelStyle(
                context.loadFont("font/menu/exo-bold-outline"),
                ColorPalette.whiteLabel
        ));
        errorLabel.setWidth(getWidth() - 100);
        errorLabel.setAlignment(Align.center);
        // Hangs the label 25 below the icon, 700 wide (getWidth() - 100), which leaves a 50 px
        // margin on each side.
        errorLabel.setPosition(getWidth() / 2, icon.getY(Align.bottom) - 25, Align.top);
        addActor(errorLabel);

        // try again button
        Actor tryAgainButton = new NotificationButton(getWidth() - 100, 91, 5, "try-again", "profile/sign-in-register-popup/reset", 1) {
            @Override
            protected void onPressed() {
                // Retry runs the whole loading path again, so the error view is replaced by a
                // spinner until the next callback.
                requestChampionship();
            }
        };
        tryAgainButton.setPosition(getWidth() / 2, 160, Align.bottom);
        addActor(tryAgainButton);
    }

    private void requestChampionship() {
        clearChildren();
        addActor(new PopupBackground(getWidth(), getHeight(), 0.65f));

        // loading spinner
        Actor spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(spinner);

        // request championship
        styleBinding.getPrefs().requestChampionshipInfo(championshipId, new ResultCallback<ChampionshipInfo>() {
            @Override
            public void onSuccess(ChampionshipInfo championshipInfo) {
                // Either callback rebuilds the whole popup, replacing the spinner built just
                // above.
                showChampionship(championshipInfo);
            }

            @Override
            public void onFailure(Throwable e) {
                showError();
            }
        });
    }

    private void showChampionship(ChampionshipInfo championshipInfo) {
        clearChildren();
        addActor(new PopupBackground(getWidth(), getHeight(), 0.65f));

        // terms panel
        Actor termsPanel = new ChampionshipTermsPanel(720, getHeight() - 150, championshipInfo.getGameMode(), championshipInfo.getRequirements());
        // The panel is 570 tall (720 - 150) and its bottom sits at y = 110, leaving room below for
        // the divider at y = 100 and the back button.
        termsPanel.setPosition(getWidth() / 2, 110, Align.bottom);
        addActor(termsPanel);

        // divider
        Actor divider = new ThinDivider(getWidth() - 80);
        divider.setPosition(40, 100);
        addActor(divider);

        // back button
        Actor backButton = new BackButton() {
            @Override
            protected void onSelected() {
                // close(true) plays the closing animation, so the back button closes the popup.
                close(true);
            }
        };
        backButton.setScale(0.7f);
        // Scaled to 0.7 and tucked into the bottom-left corner, slightly past the left edge.
        backButton.setPosition(-5, 7);
        addActor(backButton);
    }

    @Override
    public boolean isDismissable() {
        // Always dismissable here, unlike the reset popups, which refuse while their request is
        // pending.
        return true;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        // The views load sprites and fonts through context, so the first request is made from this
        // hook rather than from the constructor.
        requestChampionship();
    }

    @Override
    public void close(boolean animated) {
        // Without animation the popup detaches at once. Otherwise it scales to 1.1 and fades to
        // zero alpha together over 0.035 seconds, then removeActor takes it off the stage.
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
