/*
 * Confirmation popup for activating a booster tier for a number of hours. Attaching it draws a
 * tiled background, an "x<tier>" badge, a localized confirmation sentence and an
 * ActivatePromptPanel whose press calls activate. That swaps the content for a spinner and asks
 * styleBinding.getPrefs() to activate the booster. The callback closes the popup and then either
 * reloads the booster page or shows an error dialog through viewModel, which must be a MainMenu
 * for the casts to succeed.
 */
package ui.reward;

import app.callback.VoidCallback;
import app.menu2.MainMenu;
import app.multiplier.MultiplierBadge;
import app.popup.MenuDialog;
import app.popup.PopupView;
import app.subscription.SubscriptionFeatures;
import app.text.Localization;
import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.ui.widget.TiledBackground;
import theme.ColorPalette;
import ui.booster.BoosterPage;
import ui.booster.LormeRen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import assets.Assets;

public class ActivationDialog extends BindableGroup implements PopupView {

    private final int rewardTier;
    private final int hours;

    /**
     * Set by showWaitingState; while it is true, the popup reports itself as not dismissable.
     */
    private boolean activating;

    public ActivationDialog(int rewardTier, int hours) {
        this.rewardTier = rewardTier;
        this.hours = hours;

        setSize(900, 530);
        setOrigin(Align.center);
    }

    private void activate() {
        // The waiting state comes first, and it clears the children, so the confirm button is gone
        // before the request starts.
        showWaitingState();

        styleBinding.getPrefs().activateBooster(rewardTier, new VoidCallback() {
            @Override
            public void onSuccess() {
                close(true);

                // Refresh the booster page content if it is currently shown
                Group currentScreen = ((MainMenu) viewModel).getCurrentScreen();
                // When another screen is shown, this returns early, so the page reload and the
                // feature log below are both skipped.
                if (!(currentScreen instanceof BoosterPage)) return;
                LormeRen lormeRen = (LormeRen) currentScreen.findActor("pageContent");
                if (lormeRen != null) lormeRen.load();

                // Tier 2 logs "extra-rp-2"; every other tier, for example 3, logs "extra-rp-3".
                SubscriptionFeatures.logFeatureUse(rewardTier == 2 ? "extra-rp-2" : "extra-rp-3", styleBinding);
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the popup is removed at once, then an error dialog with the
                // "unknown-error" text is shown without animation.
                close(false);

                ((MainMenu) viewModel).showPopupAnimated(new MenuDialog(530, "logo/caution", Localization.getText("unknown-error")), false);
            }
        });
    }

    private void showWaitingState() {
        activating = true;

        clearChildren();

        Actor tilesBg = new TiledBackground(getWidth(), getHeight(), Align.center);
        tilesBg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(tilesBg);

        Actor loadingSpinner = new LoadingSpinner();
        loadingSpinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(loadingSpinner);
    }

    @Override
    public boolean isDismissable() {
        return !activating;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        return false;
    }

    @Override
    protected void onContextAttached() {
        Actor tilesBg = new TiledBackground(getWidth(), getHeight(), Align.center);
        tilesBg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(tilesBg);

        Actor xLabel = new MultiplierBadge("x" + rewardTier, true);
        xLabel.setPosition(getWidth() / 2, getHeight() / 2 + 100, Align.center);
        xLabel.setTouchable(Touchable.disabled);
        xLabel.setScale(1);
        addActor(xLabel);

        String durationString;
        // More than 10 hours uses "rp-hours-s", so exactly 10 hours uses "rp-hours-m".
        if (hours > 10) durationString = "rp-hours-s";
        else durationString = "rp-hours-m";
        // For "arb" the count follows the text, as in "<text> 24"; otherwise it leads, as in "24
        // <text>".
        if (Localization.getLanguage().equals("arb")) durationString = Localization.getText(durationString) + " " + hours;
        else durationString = hours + " " + Localization.getText(durationString);

        FitLabel multiplierLabel = new FitLabel(Localization.getText("rp-activate-confirmation", durationString), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        multiplierLabel.setAlignment(Align.center);
        multiplierLabel.setSize(getWidth() - 125, 50);
        multiplierLabel.setPosition(getWidth() / 2, getHeight() / 2 - 40, Align.center);
        addActor(multiplierLabel);

        Actor activateButton = new ActivatePromptPanel(getWidth() - 100, 120) {

            @Override
            protected void onPressed() {
                activate();
            }

        };
        activateButton.setPosition(getWidth() / 2, 50, Align.bottom);
        addActor(activateButton);
    }

    @Override
    public void close(boolean animated) {
        // The animated close scales up to 1.1 and fades to transparent in parallel over 0.035 s,
        // then removes the actor.
        if (!animated) {
            remove();
        } else addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0, 0.035f)), Actions.removeActor()));
    }

}
