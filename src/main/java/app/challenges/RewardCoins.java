/*
 * Shows a challenge's rewards on one line: a coin icon with the formatted coin amount in gold,
 * then an XP icon with the XP amount in blue. Both groups are built on attach, and where the XP
 * group starts depends on the coin count.
 */
package app.challenges;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import theme.ColorPalette;
import assets.Assets;

public class RewardCoins extends ContextGroup {
    private final int coins;
    private final int xp;

    public RewardCoins(float w, int coins, int xp) {
        this.coins = coins;
        this.xp = xp;
        setSize(w, 45);
        setOrigin(1);
    }

    private void addCoinsLabel() {
        Image coinIcon = new Image(Assets.getRegion("logo/coins/coins", "texture/menu/menu"));
        coinIcon.setOrigin(8);
        coinIcon.setScale(0.375f);
        coinIcon.setPosition(0, getHeight() / 2f, 8);
        addActor(coinIcon);

        FitLabel coinsLabel = new FitLabel(NumberUtils.formatNumber(coins),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"),
                        ColorPalette.goldCoins));
        coinsLabel.setAlignment(Align.left);
        coinsLabel.setFontScale(0.9f);
        coinsLabel.setSize(110f, getHeight() - 10f);
        // The amount starts 50 px right of the icon's left edge and sits half a pixel above
        // center.
        coinsLabel.setPosition(50f, getHeight() / 2f + 0.5f, 8);
        addActor(coinsLabel);
    }

    private void addXpLabel() {
        // Coin amounts of 1000 or more get 30 px more room: 950 coins put the XP icon at x = 140
        // and its label at 185, 1500 coins put them at 170 and 215.
        float startX = this.coins >= 1000 ? 170f : 140f;

        Actor image = new Image(Assets.getRegion("xp-coin/xp-coin-small", "texture/menu/menu"));
        image.setOrigin(8);
        image.setScale(0.55f);
        image.setPosition(startX, getHeight() / 2f - 3f, Align.left);
        addActor(image);

        FitLabel label = new FitLabel(NumberUtils.formatNumber(xp),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"),
                        ColorPalette.cornflowerBlue));
        label.setAlignment(Align.left);
        label.setFontScale(0.9f);
        label.setSize(110f, getHeight() - 10f);
        label.setPosition(startX + 45f, getHeight() / 2f + 0.5f, Align.left);
        addActor(label);
    }

    @Override
    protected void onContextAttached() {
        addCoinsLabel();
        addXpLabel();
    }
}
