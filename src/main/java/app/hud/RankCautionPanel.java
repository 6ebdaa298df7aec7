/*
 * Reward panel for a round without a rank result. After the base class adds its background, it
 * picks one of two layouts from the rewarded-ad coin amount. With coins available, a vertical
 * divider splits the panel: the caution badge sits in the right half and the coin reward offer in
 * the left. With no coins, it shows a caution icon with a wrapped, localized warning label,
 * mirrored for the "arb" language.
 */
package app.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.rewards2.NoRankCaution;
import app.text.Localization;
import rewards.CoinRewardGroup;
import ui.button.DividerLine;

public class RankCautionPanel extends RewardPanel {

    public RankCautionPanel(float width) {
        super(width, 120.0f);
    }

    private void layoutRewardRows(int coinAmount) {
        // The divider is 25 units shorter than the panel (95 for the 120-high panel), centred and
        // rotated 90 degrees so it stands upright.
        Actor divider = new DividerLine(getHeight() - 25.0f);
        divider.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, 1);
        divider.setOrigin(1);
        divider.setRotation(90.0f);
        addActor(divider);

        Actor caution = new NoRankCaution(getWidth() / 2.0f, getHeight());
        // With width 400 the caution badge is centred at x 300 and the coin group at x 100, the
        // centres of the right and left halves.
        caution.setPosition(getWidth() / 4.0f * 3.0f, getHeight() / 2.0f, 1);
        addActor(caution);

        // The coin group is given 0 base coins and no highlight, so only the rewarded-ad amount is
        // offered.
        Actor rewardGroup = new CoinRewardGroup(getWidth() / 2.0f, getHeight(), 0, false, coinAmount);
        rewardGroup.setPosition(getWidth() / 4.0f, getHeight() / 2.0f, 1);
        addActor(rewardGroup);
    }

    private void layoutCautionNotice() {
        Image icon = new Image(context.loadSpriteDrawable("logo/caution", "texture/game/game"));
        Label label = new Label(Localization.getText("rank-coins-caution"), new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), Color.GRAY));
        // Right-to-left layout: the icon is pinned by its right edge 40 units from the panel's
        // right side, and the label is right-aligned so its right edge meets the icon's x.
        if (Localization.getLanguage().equals("arb")) {
            icon.setOrigin(1);
            icon.setScale(0.6f);
            icon.setPosition(getWidth() - 40.0f, getHeight() / 2.0f, 16);
            addActor(icon);
            label.setSize(240.0f, 100.0f);
            label.setWrap(true);
            label.setAlignment(16);
            label.setFontScale(0.45f);
            label.setPosition(icon.getX(), getHeight() / 2.0f, 16);
        } else {
            icon.setOrigin(1);
            icon.setScale(0.7f);
            icon.setPosition(20.0f, getHeight() / 2.0f, 8);
            addActor(icon);
            label.setSize(260.0f, 100.0f);
            label.setWrap(true);
            label.setFontScale(0.45f);
            // Left-to-right layout: the label starts 5 units past the icon's right edge,
            // vertically centred.
            label.setPosition(icon.getRight() + 5.0f, getHeight() / 2.0f, 8);
        }
        addActor(label);
    }

    @Override
    protected void onContextAttached() {
        // super runs first so the background is added before, and drawn under, the rows.
        super.onContextAttached();
        int coinAmount = getRewardCoins();
        if (coinAmount > 0) {
            layoutRewardRows(coinAmount);
        } else {
            layoutCautionNotice();
        }
    }
}
