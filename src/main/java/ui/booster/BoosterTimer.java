/*
 * A menu button that shows the RP booster's multiplier badge and a caption. For premium users with
 * an active booster it also shows a live countdown, and pressing it opens BoosterPage. Booster and
 * profile state are read once in onContextAttached. After that, act only rewrites the countdown
 * text each frame, through the label found inside the timer widget.
 */
package ui.booster;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.boost.ActiveBoost;

import app.menu.SkinnedButton;

import app.menu2.MainMenu;

import app.multiplier.MultiplierBadge;

import app.profile2.ProfileSessionManager;

import app.profile2.UserProfile;

import app.text.Localization;

import app.ui.widget.FitLabel;

import app.ui.widget.RedLabel;

import theme.ColorPalette;

import java.util.Locale;
import assets.Assets;
import app.GameApp;

public class BoosterTimer extends SkinnedButton {

    private FitLabel timerLabel;
    private ActiveBoost booster;

    public BoosterTimer() {
        super(300.0f, 70.0f, 22);
    }

    private String formatRemaining() {
        if (booster == null) {
            return "";
        }

        // Clamping at zero makes an expired booster show "0:00:00" instead of a negative time; for
        // example, 3725 s left gives "1:02:05".
        long remainingMs = Math.max(booster.getExpiresAt() - TimeUtils.millis(), 0L);
        long remainingSeconds = remainingMs / 1000L;

        long seconds = remainingSeconds % 60L;
        long minutes = (remainingSeconds % 3600L) / 60L;
        // Hours do not wrap at 24, so whole days are counted as hours. For example, 90061 s
        // (1 d 1 h 1 min 1 s) displays as "25:01:01".
        long hours = remainingSeconds / 3600L;

        return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // timerLabel is set only in the premium branch of onContextAttached, so non-premium
        // buttons skip the per-frame update.
        if (timerLabel != null && booster != null) {
            timerLabel.setText(formatRemaining());
        }
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        ProfileSessionManager profileSession = GameApp.getSessionManager();
        UserProfile profile = profileSession.getProfile();
        booster = profileSession.getProgressTracker().getRpBooster();
        // Premium needs all three: a booster object, an active booster and a premium profile.
        // Otherwise the badge shows the fixed "x2" in its non-premium style and no countdown is
        // added.
        boolean premium = booster != null
                && booster.isActive()
                && profile.isPremium();

        String multiplierText = "x" + (premium ? booster.getMultiplier() : "2");
        Actor multiplier = new MultiplierBadge(multiplierText, premium);
        multiplier.setPosition(5.0f, getHeight() / 2.0f + 5.0f, Align.center);
        multiplier.setTouchable(Touchable.disabled);
        multiplier.setScale(0.65f);
        addActor(multiplier);

        FitLabel statusText = new FitLabel(Localization.getText("rp-booster"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.cream));
        statusText.setSize(getWidth() - 70.0f, 50.0f);
        statusText.setPosition(getWidth() - 10.0f, getHeight() / 2.0f + 7.0f, Align.right);
        statusText.setTouchable(Touchable.disabled);
        statusText.setAlignment(Align.center);
        statusText.setFontScale(0.475f);
        addActor(statusText);

        if (premium) {
            RedLabel timer = new RedLabel(130.0f, 40.0f, formatRemaining());
            timer.setPosition(getWidth() + 15.0f, getHeight() + 5.0f, Align.right);
            timer.setTouchable(Touchable.disabled);
            addActor(timer);

            // The RedLabel's child named "textLabel" is cast to FitLabel and kept, so act can
            // rewrite its text every frame.
            timerLabel = (FitLabel) timer.findActor("textLabel");
        }
    }

    /**
     * Assumes the view model is a MainMenu; any other type throws ClassCastException here.
     */
    @Override
    protected void onPressed() {
        ((MainMenu) viewModel).openScreen(new BoosterPage());
    }
}
