/*
 * Header row for a challenge column: an icon, the column title and a dimmed timer counting down to
 * endTime. The timer label is created in onContextAttached and rewritten from formatRemaining on
 * every act, so attachment has to come before the first act.
 */
package app.challenges;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Locale;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import app.text.Localization;
import theme.ColorPalette;
import assets.Assets;

public class CountdownRow extends ContextGroup {
    private final boolean daily;
    private final long endTime;

    private Label timerLabel;

    public CountdownRow(float w, boolean daily, long endTime) {
        this.daily = daily;
        this.endTime = endTime;
        setSize(w, 75);
        setOrigin(1);
    }

    private String formatRemaining() {
        // Time left in whole seconds, clamped at zero so a past endTime shows 0:00:00; e.g. 93784
        // s splits into 1 day, 2 h, 3 min and 4 s.
        long remaining = Math.max(endTime - TimeUtils.millis(), 0) / 1000L;
        long hour = (remaining % 86400L) / 3600L;
        long min = (remaining % 3600L) / 60L;
        long sec = remaining % 60L;
        long day = remaining / 86400L;

        String out = "";

        // Only the weekly timer shows days: the example reads "1D - 2:03:04" weekly but "2:03:04"
        // daily, where hours wrap at 24.
        if (!daily) {
            if (day > 0) {
                out += day + "D - ";
            }
        }

        // Locale.US keeps ASCII digits whatever the device locale.
        out += String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);

        return out;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        timerLabel.setText(formatRemaining());
    }

    @Override
    protected void onContextAttached() {
        // The icon region is chosen by the daily flag.
        Image icon = new Image(Assets.getRegion("challenges/" + (daily ? "daily" : "weekly"), "texture/menu/menu"));
        icon.setPosition(25f, getHeight() / 2f - 2.5f, 1);
        icon.setOrigin(1);
        icon.setScale(1.05f);
        addActor(icon);

        FitLabel days = new FitLabel(Localization.getText(daily ? "daily-challenges" : "weekly-challenges"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        days.setAlignment(Align.left);
        days.setFontScale(0.55f);
        days.setSize(260f, 50f);
        days.setPosition(60f, getHeight() / 2f, Align.left);
        addActor(days);

        timerLabel = new FitLabel(formatRemaining(),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        timerLabel.setAlignment(Align.right);
        timerLabel.setFontScale(0.4f);
        timerLabel.setSize(200f, 50f);
        timerLabel.setPosition(getWidth() - 10f, getHeight() / 2f, Align.right);
        timerLabel.getColor().a = 0.65f;
        addActor(timerLabel);
    }
}
