/*
 * Lists prizes for rank ranges as three rows of equal height stacked in a centered table. Each row
 * from createRankRow shows the from and to ranks with ordinal suffixes and a colon on the left.
 * The prize goes on the right: a coin amount, optionally paired with an RP amount, or a badge when
 * the coin amount is zero or less. The third row always passes zero coins, so it always shows the
 * badge.
 */
package app.championship3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.context.ContextGroup;
import app.ui.context.ContextTable;
import app.text.Localization;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import championship.RankRewards;
import theme.ColorPalette;
import assets.Assets;

public class RankingPanel extends ContextGroup
{
    private final RankRewards data;

    public RankingPanel(float w, float h, RankRewards data)
    {
        this.data = data;
        setSize(w, h);
        setOrigin(Align.center);
    }

    // Private
    private ContextGroup createRankRow(float prizeRowHeight, int from, int to, int coins, int rp)
    {
        ContextGroup prizeRow = new ContextGroup();
        prizeRow.setSize(getWidth() - 30, prizeRowHeight);

        ContextTable rankTable = new ContextTable();
        rankTable.align(Align.left);
        rankTable.setSize(prizeRow.getWidth(), prizeRow.getHeight());
        rankTable.setPosition(prizeRow.getWidth() / 2, prizeRow.getHeight() / 2, Align.center);
        prizeRow.addActor(rankTable);

        // Rank text scales by 1.05 for "arb" and 1.125 otherwise, and every font scale and top pad
        // below is multiplied by it.
        float scale = Localization.getLanguage().equals("arb") ? 1.05f : 1.125f;
        FitLabel fromNumberLabel = new FitLabel(Integer.toString(from), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        fromNumberLabel.setFontScale(0.45f * scale);
        // The number's cell is 3.5 narrower than its scaled label width, which pulls the ordinal
        // suffix in close.
        rankTable.add(fromNumberLabel).width(fromNumberLabel.getWidth() * fromNumberLabel.getFontScaleX() - 3.5f);

        FitLabel fromSuffixLabel = new FitLabel(NumberUtils.ordinalSuffix(from), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        fromSuffixLabel.setAlignment(Align.left);
        fromSuffixLabel.setFontScale(0.3f * scale);
        // padTop pushes the smaller suffix text down so it sits lower beside the larger number.
        rankTable.add(fromSuffixLabel).padTop(12.5f * scale);

        FitLabel toTextLabel = new FitLabel(Localization.getText("championship-to"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), Color.LIGHT_GRAY));
        toTextLabel.setFontScale(0.3f * scale);
        rankTable.add(toTextLabel).space(5).padTop(12.5f * scale);

        FitLabel toNumberLabel = new FitLabel(Integer.toString(to), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        toNumberLabel.setFontScale(0.45f * scale);
        rankTable.add(toNumberLabel).width(toNumberLabel.getWidth() * toNumberLabel.getFontScaleX() - 3.5f);

        FitLabel toSuffixLabel = new FitLabel(NumberUtils.ordinalSuffix(to), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), ColorPalette.whiteLabel));
        toSuffixLabel.setAlignment(Align.left);
        toSuffixLabel.setFontScale(0.3f * scale);
        rankTable.add(toSuffixLabel).padTop(12.5f * scale);

        FitLabel colonLabel = new FitLabel(":", new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), Color.LIGHT_GRAY));
        colonLabel.setFontScale(0.3f * scale);
        rankTable.add(colonLabel).space(2).padTop(12 * scale);

        float offset;
        // When there is RP, the coin panel is 270 wide with its right edge 195 in from the row's,
        // leaving room for the RP panel right-aligned 5 past the row's edge. Without RP, the coin
        // panel is 300 wide and 15 in.
        if(coins > 0)
        {
            offset = 15;
            PrizeAmountPanel coinsPrize = new PrizeAmountPanel(rp > 0 ? 270 : 300, true, coins);
            coinsPrize.setPosition(prizeRow.getWidth() - (rp > 0 ? 195 : offset), prizeRow.getHeight() / 2, Align.right);
            coinsPrize.setOrigin(Align.right);
            // The origin is set to the right edge so the 0.9 scale shrinks toward the anchor and
            // the right edge stays in place.
            coinsPrize.setScale(0.9f);
            prizeRow.addActor(coinsPrize);

            PrizeAmountPanel rpPrize = new PrizeAmountPanel(230, false, rp);
            rpPrize.setPosition(prizeRow.getWidth() + 5, prizeRow.getHeight() / 2, Align.right);
            rpPrize.setOrigin(Align.right);
            rpPrize.setScale(0.9f);

            // The RP panel is built either way but only added when rp is positive.
            if(rp > 0)
            {
                prizeRow.addActor(rpPrize);
            }
        }
        else
        {
            // Here rp only affects layout: with RP the badge content is centered in a 350-wide
            // table whose right edge is 50 in, and without it the content is right-aligned 15 in.
            // No RP amount is drawn in this branch.
            offset = 50;
            ContextTable badgeTable = new ContextTable();
            badgeTable.align(rp <= 0 ? Align.right : Align.center);
            badgeTable.setSize(350, 80);
            badgeTable.setPosition(prizeRow.getWidth() - (rp > 0 ? offset : 15), prizeRow.getHeight() / 2 - 2.5f, Align.right);
            prizeRow.addActor(badgeTable);

            Image badgeIcon = new Image(Assets.getTexture("championship/badge-mini", "texture/menu/menu"));
            badgeIcon.setScale(0.9f);
            badgeTable.add(badgeIcon)
                    .size(badgeIcon.getWidth() * badgeIcon.getScaleX(), badgeIcon.getHeight() * badgeIcon.getScaleY())
                    .spaceRight(5);

            FitLabel badgeLabel = new FitLabel(Localization.getText("championship-badge"), new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
            badgeLabel.setFontScale(0.9f);
            badgeTable.add(badgeLabel);
        }

        return prizeRow;
    }

    // Protected
    @Override
    protected void onContextAttached()
    {
        ContextTable rankTable = new ContextTable();
        rankTable.align(Align.center);
        rankTable.setSize(getWidth(), getHeight());
        rankTable.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(rankTable);

        // Each row loses 7.5 from a third of the height, so a 450-high panel gives rows of 142.5,
        // totaling 427.5.
        float prizeRowHeight = rankTable.getHeight() / 3 - 7.5f;
        rankTable.add(createRankRow(prizeRowHeight, 2, 5, data.getSecondToFifth(), data.getSecondToFifthRp())).row();
        rankTable.add(createRankRow(prizeRowHeight, 6, 25, data.getSixthToTwentyFifth(), data.getSixthToTwentyFifthRp())).row();
        // Ranks 1 to 10 get zero coins, and therefore the badge, with the larger of the two RP
        // values.
        rankTable.add(createRankRow(prizeRowHeight, 1, 10, 0, Math.max(data.getSecondToFifthRp(), data.getSixthToTwentyFifthRp()))).row();
    }
}
