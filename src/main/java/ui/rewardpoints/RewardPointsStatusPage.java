/*
 * Shows the state of the reward-point boost: with none active, a placeholder icon and a not-active
 * message; otherwise the multiplier badge, an active heading, a live countdown and a button that
 * opens the RP info popup. The branch is chosen once, when the context is attached, from the
 * BoostState given to the constructor. Each frame act rewrites the countdown from the active
 * boost's expiry, so the label keeps ticking with no other refresh.
 */
package ui.rewardpoints;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Locale;

import app.ui.binding.BindableGroup;
import app.ui.widget.FitLabel;
import app.menu.NotificationButton;
import app.boost.ActiveBoost;
import app.boost.BoostState;
import app.multiplier.MultiplierBadge;
import app.menu2.MainMenu;
import app.text.Localization;
import app.popup.PopupView;
import app.core.GameBase;
import theme.ColorPalette;

public class RewardPointsStatusPage extends BindableGroup {

    private final BoostState rewardState;
    /**
     * Stays null in the inactive branch, which is how act knows there is no countdown to update.
     */
    private FitLabel countdownLabel;

    public RewardPointsStatusPage(float width, float height, BoostState rewardState) {
        this.rewardState = rewardState;
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Formats the time left on the active boost as H:MM:SS, clamped at zero, or returns an empty
     * string with no active boost. For example, 3,725,000 ms gives 3725 s and "1:02:05". Hours
     * do not wrap, so 25 hours left shows as "25:00:00". Locale.US keeps the digits independent of
     * the device locale.
     */
    private String formatRemainingTime() {
        ActiveBoost active = rewardState.getActive();
        if (active == null) return "";
        long remainingMillis = Math.max(active.getExpiresAt() - TimeUtils.millis(), 0L);
        long remainingTotalSeconds = remainingMillis / 1000;
        long remSeconds = remainingTotalSeconds % 60;
        long remMinutes = remainingTotalSeconds % 3600 / 60;
        long remHours = remainingTotalSeconds / 3600;
        return String.format(Locale.US, "%d:%02d:%02d", remHours, remMinutes, remSeconds);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The text is recomputed from the clock each frame rather than counted down, so dropped
        // frames cause no drift; if getActive later returns null the label goes blank.
        if (countdownLabel != null) {
            countdownLabel.setText(formatRemainingTime());
        }
    }

    @Override
    protected void onContextAttached() {
        // Checked only here, so a boost that starts or ends while the page is shown does not
        // switch the layout until onContextAttached runs again.
        if (!rewardState.isActive()) {
            Image noneIcon = new Image(
                    context.loadSpriteDrawable("store/avatars/item/none", "texture/menu/menu")
            );
            noneIcon.setPosition(getWidth() / 2f, getHeight() / 2f + 50f, Align.center);
            noneIcon.setOrigin(Align.center);
            noneIcon.setScale(0.35f);
            addActor(noneIcon);

            FitLabel noneLabel = new FitLabel(
                    Localization.getText("rp-not-active"),
                    new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel)
            );
            noneLabel.setSize(getWidth() - 100f, 80f);
            // The icon centre is 50 above the middle and the label 65 below it; with height 400
            // these are y 250 and y 135.
            noneLabel.setPosition(getWidth() / 2f, getHeight() / 2f - 115f + 50f, Align.center);
            noneLabel.setAlignment(Align.center);
            noneLabel.setFontScale(0.45f);
            addActor(noneLabel);
            return;
        }

        // The active layout hangs from the badge at middle plus 155: for height 600 the badge is
        // at y 455, the heading at 245, the countdown at 165 and the info button at 25.
        int multiplier = rewardState.getActiveMultiplier();
        MultiplierBadge multiplierBadge = new MultiplierBadge("x" + multiplier);
        multiplierBadge.setPosition(getWidth() / 2f, getHeight() / 2f + 155f, Align.center);
        multiplierBadge.setTouchable(Touchable.disabled);
        multiplierBadge.setScale(1.5f);
        addActor(multiplierBadge);

        FitLabel activeLabel = new FitLabel(
                Localization.getText("subscription-active").toUpperCase(),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.greenLabel)
        );
        activeLabel.setSize(getWidth() - 100f, 80f);
        activeLabel.setPosition(getWidth() / 2f, getHeight() / 2f - 210f + 155f, Align.center);
        activeLabel.setAlignment(Align.center);
        activeLabel.setFontScale(0.55f);
        addActor(activeLabel);

        // Seeded with the current value so the label is not blank before the first act call.
        countdownLabel = new FitLabel(
                formatRemainingTime(),
                new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel)
        );
        countdownLabel.setAlignment(Align.center);
        countdownLabel.setFontScale(0.70f);
        countdownLabel.setSize(getWidth() - 100f, 50f);
        countdownLabel.setPosition(getWidth() / 2f, getHeight() / 2f - 290f + 155f, Align.center);
        addActor(countdownLabel);

        NotificationButton howRPIsCalculated = new NotificationButton(470f, 91f, 5, "how-rp-is-calculated", "info-button", 0.85f) {
            // Opening the popup casts the bound view model to MainMenu, so this page must be shown
            // under the main menu.
            @Override
            protected void onPressed() {
                ((MainMenu) viewModel).showPopup(
                        GameBase.resolve("rp-info-popup", PopupView.class, true)
                );
            }
        };
        howRPIsCalculated.setPosition(getWidth() / 2f, getHeight() / 2f - 430f + 155f, Align.center);
        addActor(howRPIsCalculated);
    }
}
