/*
 * A button for the weekly RP board. It shows the previous week's panel on the left and a divider
 * line, RP logo and title on the right. The panel loads on its own. When it shows a rank, its
 * override adds a time-left badge and calls onRankShown so the owner can react. Subclasses supply
 * onPressed and onRankShown.
 */
package app.leaderboard3;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.SkinnedButton;
import app.text.Localization;
import app.ui.widget.FitLabel;
import app.ui.widget.RedLabel;
import theme.ColorPalette;
import app.leaderboard2.WinnerStatus;

public class WeeklyRpBanner extends SkinnedButton {

    public WeeklyRpBanner(float width, float height) {
        super(width, height, 1);
    }

    private void updateTimeLeft(long time) {
        // Don't overwrite existing state
        if (findActor("timeLeftLabel") != null) return;
        String timeLeft = formatTimeLeft(time);
        RedLabel timeLeftLabel = new RedLabel(180, 48, timeLeft);
        timeLeftLabel.setPosition(getWidth() - 12, getHeight(), Align.topRight);
        timeLeftLabel.setTouchable(Touchable.disabled);
        timeLeftLabel.setName("timeLeftLabel");
        addActor(timeLeftLabel);
    }

    private String formatTimeLeft(long seconds) {
        // Adds one to the count of whole days left. For example, 0..86399 s gives 1, 86400..172799
        // s gives 2, and 200000 s gives 3 through the counted text. Below -86399 s the count is 0
        // or less and "ends soon" is shown.
        long days = seconds / 86400 + 1;
        if (days == 1) {
            return Localization.getText("weekly-rp-1-days-left");
        } else if (days == 2) {
            return Localization.getText("weekly-rp-2-days-left");
        } else if (days >= 3) {
            return Localization.getText("weekly-rp-days-left", days);
        } else {
            return Localization.getText("weekly-rp-ends-soon");
        }
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();
        PreviousWeekPanel prevWeek = new PreviousWeekPanel(getWidth() * .54f, getHeight() - 50) {
            @Override
            protected void showRank(WinnerStatus status) {
                super.showRank(status);
                // The badge is added only after the base class has shown the rank.
                updateTimeLeft(status.getTimeLeft());
                onRankShown();
            }
        };
        prevWeek.setPosition(30, getHeight()/2 + 5, Align.left);
        prevWeek.setTouchable(Touchable.disabled);
        addActor(prevWeek);
        // Called after the panel is added to this button.
        prevWeek.load();

        int left = 70, top = 5;
        Image line = new Image(context.loadSpriteDrawable("button/1/line", "texture/menu/menu"));
        line.setTouchable(Touchable.disabled);
        line.setPosition(getWidth()/2 + left, getHeight()/2 + top, Align.center);
        addActor(line);

        int horizontalMargin = 20;
        Image rp = new Image(context.loadSpriteDrawable("logo/rp", "texture/menu/menu"));
        rp.setScale(0.85f);
        // Bakes the 0.85 scale into the size so getX(Align.right) for the label placement uses the
        // drawn width.
        rp.setSize(rp.getWidth() * rp.getScaleX(), rp.getHeight() * rp.getScaleY());
        rp.setOrigin(Align.left);
        rp.setPosition(line.getX(Align.right) + horizontalMargin, line.getY(Align.center) - 5, Align.left);
        rp.setTouchable(Touchable.disabled);
        addActor(rp);


        FitLabel logoLabel = new FitLabel(Localization.getText("weekly-rp-leaderboard"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        logoLabel.setSize(200, 100);
        logoLabel.setAlignment(Align.left);
        logoLabel.setFontScale(0.45f);
        logoLabel.setTouchable(Touchable.disabled);
        // The title starts at the RP logo's right edge.
        logoLabel.setPosition(rp.getX(Align.right), getHeight()/2 + top + 2.5f, Align.left);
        addActor(logoLabel);
    }

    protected void onRankShown() {}
}
