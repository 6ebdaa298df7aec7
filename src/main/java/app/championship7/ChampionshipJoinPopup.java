/*
 * Shows a confirmation popup for joining a championship, then swaps its own children between three
 * views: the confirmation with a ticket and an optional coin fee, a loading spinner while the join
 * request runs, and an error view with a retry button. Attaching the popup builds the
 * confirmation, and Yes calls joinChampionship. That method asks the session manager to join, and
 * the result leads to a close, a no-coins popup or the error view. The joining flag is set while a
 * request is pending and cleared by the other two views, and isDismissable reads it. Both outcomes
 * and the No button end in close.
 */
package app.championship7;

import app.callback.VoidCallback;
import app.game.TierUtils;
import app.menu.NotificationButton;
import app.menu2.MainMenu;
import app.popup.NoCoinsPopup;
import app.popup.PopupView;
import app.profile2.ProfileSessionManager;
import app.profile2.UserProfile;
import app.subscription.SubscriptionFeatures;
import app.text.Localization;
import theme.ColorPalette;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.LoadingSpinner;
import app.ui.widget.TiledBackground;
import app.util2.NumberUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melbeno.pocket.profile.exception.ReasonedException;
import assets.Assets;

public class ChampionshipJoinPopup extends BindableGroup implements PopupView {

    private final String championshipId;
    /**
     * Fee in coins. A positive fee adds the coin row and makes the popup taller, and only a fee of
     * exactly zero can count as a free golden-tier join.
     */
    private final int entryFee;
    /**
     * True from the moment a join request starts until the error view or the confirmation is
     * rebuilt; isDismissable returns its negation.
     */
    private boolean joining;

    public ChampionshipJoinPopup(String id, int entryFee) {
        this.championshipId = id;
        this.entryFee = entryFee;
        // The extra 100 units of height make room for the fee row, so entryFee 0 gives 950x550 and
        // entryFee 200 gives 950x650.
        setSize(950f, entryFee > 0 ? 650f : 550f);
        // Centring the origin makes the close animation scale around the middle of the popup.
        setOrigin(Align.center);
    }

    /**
     * Builds the error view after a failed join and resets joining so the popup can be dismissed
     * again; Try again re-runs joinChampionship with the same id.
     */
    private void showErrorPopup() {
        joining = false;
        // In scene2d, clear() also drops actions and listeners on this group, not only its
        // children, unlike the clearChildren call in showJoinConfirmation.
        clear();

        Actor background = new TiledBackground(getWidth(), getHeight(), 1);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        Actor icon = new Image(Assets.getRegion("logo/wrong-popup-icon", "texture/menu/menu"));
        // The icon's bottom edge sits 45 above the centre, and the label below hangs 25 under the
        // icon.
        icon.setPosition(getWidth() / 2f, getHeight() / 2f + 45f, Align.bottom);
        addActor(icon);

        FitLabel label = new FitLabel(Localization.getText("sorry-unknown-error"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setAlignment(Align.center);
        label.setPosition(getWidth() / 2f, icon.getY(Align.bottom) - 25f, Align.top);
        addActor(label);

        Actor buttonTryAgain = new NotificationButton(780f, 91f, 5, "try-again", "profile/sign-in-register-popup/reset", 1.0f) {

            @Override
            protected void onPressed() {
                joinChampionship();
            }

        };

        buttonTryAgain.setPosition(getWidth() / 2f, 80f, Align.bottom);
        addActor(buttonTryAgain);
    }

    /**
     * Replaces the content with a spinner, marks the request pending and sends the join. The
     * callback then decides between closing, the no-coins route and the error view.
     */
    private void joinChampionship() {
        joining = true;
        clear();

        Actor background = new TiledBackground(getWidth(), getHeight(), 1);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        Actor spinner = new LoadingSpinner();
        spinner.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(spinner);

        ProfileSessionManager manager = styleBinding.getPrefs();
        UserProfile profile = manager.getProfile();
        // Computed before the request and captured for onSuccess. With a golden tier and fee 0,
        // free is true; with fee 100, free is false whatever the tier.
        boolean free = entryFee == 0 && TierUtils.isGolden(profile.getTier());

        manager.joinChampionship(championshipId, new VoidCallback() {

            @Override
            public void onFailure(Throwable t) {
                // Only a ReasonedException whose reason is exactly "not_enough_coins" takes this
                // branch; any other failure shows the retry view.
                if (t instanceof ReasonedException && "not_enough_coins".equals(((ReasonedException) t).getReason())) {
                    // Removes this popup at once without animation, asks for a profile refresh
                    // with a null callback, and has the MainMenu held in viewModel show the
                    // no-coins popup instead.
                    close(false);
                    manager.refreshProfile(null);
                    MainMenu menu = (MainMenu) viewModel;
                    menu.showPopup(new NoCoinsPopup(530f, "logo/caution", Localization.getText("not-enough-coins")));
                } else {
                    showErrorPopup();
                }
            }

            @Override
            public void onSuccess() {
                // Success closes the popup with its animation.
                close(true);

                // The free-championship use is logged only after a successful join, never on
                // failure.
                if (free) {
                    SubscriptionFeatures.logFeatureUse("free-championships", styleBinding);
                }
            }

        });
    }

    @Override
    public boolean isDismissable() {
        // The popup cannot be dismissed while a join request is in flight.
        return !joining;
    }

    @Override
    public boolean isCloseOnBackdrop() {
        // Taps on the backdrop never close this popup, in any state.
        return false;
    }

    @Override
    protected void onContextAttached() {
        showJoinConfirmation();
    }

    /**
     * Rebuilds the initial confirmation and clears joining. It is public, so other code can also
     * call it to return to this view.
     */
    public void showJoinConfirmation() {
        joining = false;
        clearChildren();

        Actor background = new TiledBackground(getWidth(), getHeight(), 1);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        // Without a fee row the popup is 100 shorter, so the ticket moves down 30. At height 550
        // the ticket's bottom sits at 275 + 115 - 30 = 360.
        float dy = entryFee > 0 ? 0f : -30f;

        Actor ticket = new Image(Assets.getRegion("championship/ticket", "texture/menu/menu"));
        ticket.setOrigin(Align.center);
        ticket.setPosition(getWidth() / 2f, getHeight() / 2f + 115f + dy, Align.bottom);
        ticket.setScale(0.9f);
        addActor(ticket);

        FitLabel label = new FitLabel(Localization.getText("championship-join-confirmation"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        label.setWidth(getWidth() - 100f);
        label.setAlignment(Align.center);
        // dy is applied again on top of the ticket's position, so without a fee the gap between
        // ticket and label is 55 instead of 25.
        label.setPosition(getWidth() / 2f, ticket.getY(Align.bottom) - 25f + dy, Align.top);
        addActor(label);

        // The fee row is a table just under the label, with a coin icon at 65% of its region size
        // and the formatted fee in gold.
        if (entryFee > 0) {
            ContextTable table = new ContextTable();
            table.align(Align.center);
            table.setSize(getWidth() - 200f, 100f);
            table.setPosition(getWidth() / 2f, label.getY(Align.bottom) - 20f, Align.top);
            addActor(table);

            Actor coinsIcon = new Image(Assets.getRegion("logo/coins/coins", "texture/menu/menu"));
            table.add(coinsIcon).size(coinsIcon.getWidth() * 0.65f, coinsIcon.getHeight() * 0.65f);

            FitLabel label2 = new FitLabel(NumberUtils.formatNumber(entryFee), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline-big"), ColorPalette.goldCoins));
            label2.setFontScale(0.85f);
            table.add(label2);
        }

        // Each button is (width - 200) / 2 wide, which is 375 at width 950. They sit 10 to either
        // side of the centre, 90 above the bottom.
        Actor buttonYes = new NotificationButton((getWidth() - 200f) / 2f, 91f, 5, "yes", "logo/correct", 1.1f) {

            @Override
            protected void onPressed() {
                joinChampionship();
            }

        };

        buttonYes.setPosition(getWidth() / 2f - 10f, 90f, Align.bottomRight);
        addActor(buttonYes);
        Actor buttonNo = new NotificationButton((getWidth() - 200f) / 2f, 91f, 5, "no", "logo/wrong", 1.1f) {

            @Override
            protected void onPressed() {
                // No closes with the animation and sends no request.
                close(true);
            }

        };

        buttonNo.setPosition(getWidth() / 2f + 10f, 90f, Align.bottomLeft);
        addActor(buttonNo);
    }

    @Override
    public void close(boolean animated) {
        // Without animation the popup is removed immediately. With animation it scales to 1.1
        // while fading to zero alpha over 0.035 s, then removes itself.
        if (!animated) {
            remove();
        } else {
            addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.035f), Actions.alpha(0f, 0.035f)), Actions.removeActor()));
        }
    }

}
