/*
 * Draws one prize amount beside its icon: a gold number with the coins icon when coins is true,
 * otherwise a white number with the RP icon. The height is fixed at 100, and only the width comes
 * from the caller.
 */
package app.championship3;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import theme.ColorPalette;
import assets.Assets;

public class PrizeAmountPanel extends ContextGroup
{
    private final boolean coins;
    private final int amount;

    public PrizeAmountPanel(float w, boolean coins, int amount)
    {
        this.coins = coins;
        this.amount = amount;
        setSize(w, 100);
    }

    // Protected
    @Override
    protected void onContextAttached()
    {
        Image icon = new Image(Assets.getTexture(coins ? "logo/coins/coins" : "logo/rp", "texture/menu/menu"));
        icon.setOrigin(Align.center);
        icon.setScale(coins ? 0.6f : 0.45f);
        // The icon is right-aligned 30 past the panel's right edge, so it overhangs it, and the RP
        // icon sits 2 lower than the coins icon.
        icon.setPosition(getWidth() + 30, getHeight() / 2 + -6 + (coins ? 0 : -2), Align.right);
        addActor(icon);

        FitLabel amountLabel = new FitLabel(NumberUtils.formatNumber(amount), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), coins ? ColorPalette.goldCoins : ColorPalette.whiteLabel));
        amountLabel.setAlignment(Align.right);
        amountLabel.setFontScale(1.15f);
        // The label's right edge is 70 in from the panel's and its width is 80 less, so a 270-wide
        // panel puts the number between x 10 and 200, leaving the gap before the icon.
        amountLabel.setSize(getWidth() - 80, 50);
        amountLabel.setPosition(getWidth() - 70, getHeight() / 2 + 0.5f + -6, Align.right);
        addActor(amountLabel);
    }
}
