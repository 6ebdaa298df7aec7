/*
 * Shows a reward as an icon with a "+amount" label to its left, in the coin or xp style chosen by
 * the coins flag, inside a fixed 350 by 100 group.
 */
package app.ui.widget;

import app.ui.context.ContextGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.util2.NumberUtils;
import theme.ColorPalette;
import assets.Assets;

public class PrizeDisplay extends ContextGroup {
    private final boolean coins;
    private final int amount;

    public PrizeDisplay(boolean coins, int amount) {
        this.coins = coins;
        this.amount = amount;
        setSize(350, 100);
    }

    @Override
    protected void onContextAttached() {
        Image icon = new Image(Assets.loadSpriteDrawable(coins ? "logo/coins/coins" : "logo/xp", "texture/menu/menu"));
        icon.setOrigin(1);
        icon.setScale(coins ? .6f : .45f);
        // Alignment 16 (right) puts the icon's right-middle point at x 360, 10 past the group's
        // edge.
        icon.setPosition(getWidth() + 10, getHeight() / 2f + 0, 16);
        addActor(icon);

        // The amount is formatted by NumberUtils and prefixed with "+", gold for coins and blue
        // otherwise.
        FitLabel label = new FitLabel("+" + NumberUtils.formatNumber(amount), new Label.LabelStyle(Assets.loadFont("font/menu/exo-bold-outline"), coins ? ColorPalette.goldCoins : ColorPalette.cornflowerBlue));
        label.setAlignment(16);
        label.setFontScale(1.25f);
        // The size is set after the scale, so the final fit lowers the 1.25 scale only if the text
        // is wider than 270.
        label.setSize(270, 50);
        label.setPosition(getWidth() - 90, getHeight() / 2 + .5f + 0, 16);
        addActor(label);
    }
}
