/*
 * Shows the first-place prize. When RankRewards supplies a first-place URL, a single remote image
 * sized to the whole panel is shown instead. Otherwise addPrizes draws a pulsing glow behind a
 * prize picture at x 155, plus three rows to its right: the "#1" winner heading, the coin amount
 * and the RP amount. Each row is a 270-wide table whose left edge sits 35 left of the panel
 * center, and the rows are stacked by vertical offsets from that center.
 */
package app.championship3;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.text.Localization;
import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.ui.widget.RemoteImage;
import app.util2.NumberUtils;
import championship.RankRewards;
import theme.ColorPalette;
import assets.Assets;

public class PrizeListPanel extends ContextGroup
{
    private final RankRewards data;

    public PrizeListPanel(float w, float h, RankRewards data)
    {
        this.data = data;
        setSize(w, h);
        setOrigin(Align.center);
    }

    // Private
    private void addCoinsRow()
    {
        ContextTable coinsRow = new ContextTable();
        coinsRow.align(Align.left);
        coinsRow.setSize(270, 120);
        // The left edge sits at center minus 35 and the vertical center 20 above the panel center.
        // With height 175, the winner, coins and RP rows center at 177.5, 107.5 and 37.5.
        coinsRow.setPosition(getWidth() / 2 - 35, getHeight() / 2 + 20, Align.left);
        addActor(coinsRow);

        FitLabel coinsLabel = new FitLabel(NumberUtils.formatNumber(data.getFirstPlace()), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline-big"), ColorPalette.goldCoins));
        coinsLabel.setFontScale(0.85f);
        coinsRow.add(coinsLabel);

        Image icon = new Image(Assets.getTexture("logo/coins/coins", "texture/menu/menu"));
        icon.setScale(0.75f);
        // Image scale does not change the size a table cell reserves, so the cell is set to the
        // scaled size explicitly, and padBottom lifts the icon relative to the number.
        coinsRow.add(icon)
                .size(icon.getWidth() * icon.getScaleX(), icon.getHeight() * icon.getScaleY())
                .padBottom(20);
    }

    private void addWinnerRow()
    {
        ContextTable winnerRow = new ContextTable();
        winnerRow.align(Align.left);
        winnerRow.setSize(270, 60);
        winnerRow.setPosition(getWidth() / 2 - 35, getHeight() / 2 + 90, Align.left);
        addActor(winnerRow);

        // For "arb" the order flips: the text with a leading colon comes first and "#1" follows,
        // spaced on its left. Other languages show "#1" and then the text with a trailing colon.
        // The smaller text is pushed down by padTop, 5 or 12.5.
        if(Localization.getLanguage().equals("arb"))
        {
            FitLabel winnerGetsLabel = new FitLabel(":" + Localization.getText("championship-winner-gets"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
            winnerGetsLabel.setFontScale(0.3f);
            winnerRow.add(winnerGetsLabel).padTop(5);

            FitLabel winnerLabel = new FitLabel("#1", new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
            winnerLabel.setFontScale(0.45f);
            winnerRow.add(winnerLabel).spaceLeft(5);
        }
        else
        {
            FitLabel winnerLabel = new FitLabel("#1", new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
            winnerLabel.setFontScale(0.45f);
            winnerRow.add(winnerLabel).spaceRight(5);

            FitLabel winnerGetsLabel = new FitLabel(Localization.getText("championship-winner-gets") + ":", new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
            winnerGetsLabel.setFontScale(0.3f);
            winnerRow.add(winnerGetsLabel).padTop(12.5f);
        }
    }

    private void addRpRow()
    {
        ContextTable rpRow = new ContextTable();
        rpRow.align(Align.left);
        rpRow.setSize(270, 120);
        rpRow.setPosition(getWidth() / 2 - 35, getHeight() / 2 - 50, Align.left);
        addActor(rpRow);

        FitLabel rpLabel = new FitLabel(NumberUtils.formatNumber(data.getFirstPlaceRp()), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline-big"), ColorPalette.whiteLabel));
        rpLabel.setFontScale(0.85f);
        rpRow.add(rpLabel).spaceRight(7.5f);

        Image icon = new Image(Assets.getTexture("logo/rp", "texture/menu/menu"));
        icon.setScale(0.625f);
        // Sized to the scaled icon for the same reason as the coins row, with a slightly smaller
        // lift of 17.5.
        rpRow.add(icon)
                .size(icon.getWidth() * icon.getScaleX(), icon.getHeight() * icon.getScaleY())
                .padBottom(17.5f);
    }

    private void addPrizes()
    {
        // Removes any earlier children so a repeated call rebuilds the prize instead of stacking a
        // second copy.
        clearChildren();

        Image glow = new Image(Assets.getTexture("championship/first-prize-glow", "texture/menu/menu"));
        glow.setOrigin(Align.center);
        glow.setPosition(155, getHeight() / 2, Align.center);
        // One cycle is a 0.85 s fade-in plus a 3 s fade-out, 3.85 s in all, repeated forever.
        // Alpha starts at 0 so the first fade-in begins from invisible, and the glow is added
        // before the prize so it draws behind it.
        glow.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.85f), Actions.fadeOut(3f))));
        glow.getColor().a = 0;
        addActor(glow);

        Image prize = new Image(Assets.getTexture("championship/first-prize", "texture/menu/menu"));
        prize.setOrigin(Align.center);
        prize.setPosition(155, getHeight() / 2, Align.center);
        addActor(prize);

        addWinnerRow();
        addCoinsRow();
        addRpRow();
    }

    // Protected
    @Override
    protected void onContextAttached()
    {
        String remoteUrl = data.getFirstPlaceUrl();
        // A null URL falls back to the locally drawn prize layout.
        if(remoteUrl != null)
        {
            RemoteImage highlightImage = new RemoteImage(getWidth(), getHeight(), remoteUrl);
            highlightImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(highlightImage);
        }
        else
        {
            addPrizes();
        }
    }
}
