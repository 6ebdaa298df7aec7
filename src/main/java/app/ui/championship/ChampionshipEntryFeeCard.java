/*
 * Builds a card that shows a gold-coin entry amount with a localized title along the bottom. The
 * constructor only sizes the group. All children are added in onContextAttached, where
 * styleBinding supplies the profile tier. Golden-tier players see a "0" badge above a shrunk,
 * struck-through badge of the stored value. Other players see the stored value above a tappable
 * FreeChampionshipCard. Each badge comes from createFeeBadge, which also adds it to this card
 * before the caller positions it.
 */
package app.ui.championship;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.TierUtils;

import app.ui.widget.FitLabel;

import app.ui.binding.BindableGroup;

import app.ui.context.ContextGroup;

import app.ui.context.ContextTable;

import app.text.Localization;

import app.util2.NumberUtils;

import theme.ColorPalette;
import assets.Assets;

public class ChampionshipEntryFeeCard extends BindableGroup {

    /**
     * Both branches of onContextAttached pass this value to createFeeBadge as the amount shown,
     * formatted by NumberUtils.
     */
    private final int championshipId;

    public ChampionshipEntryFeeCard(float width, float height, int championshipId) {
        this.championshipId = championshipId;
        setSize(width, height);
        setOrigin(Align.center);
    }

    /**
     * Makes a group half this card's height holding a centered row of formatted amount and coin
     * icon. The icon is drawn at half its texture size. The group is already a child of this card
     * when returned, so callers only set its position and scale.
     */
    private ContextGroup createFeeBadge(int amount, boolean isStriked) {
        ContextGroup badgeGroup = new ContextGroup();
        badgeGroup.setSize(getWidth(), getHeight() / 2);
        // Disabled touch lets taps fall through to actors beneath the badge.
        badgeGroup.setTouchable(Touchable.disabled);
        badgeGroup.setOrigin(Align.center);
        addActor(badgeGroup);

        ContextTable badgeTable = new ContextTable();
        badgeTable.align(Align.center);
        badgeTable.setSize(badgeGroup.getWidth(), badgeGroup.getHeight());
        // The table is centered 10 units left of the group's middle. Together with the label's
        // 30-unit left pad, this shifts the amount-plus-icon row.
        badgeTable.setPosition(badgeGroup.getWidth() / 2 - 10, badgeGroup.getHeight() / 2, Align.center);
        badgeTable.setTouchable(Touchable.disabled);
        badgeGroup.addActor(badgeTable);

        FitLabel textLabel = new FitLabel(
                NumberUtils.formatNumber(amount),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), ColorPalette.goldCoins)
        );
        textLabel.setWidth(textLabel.getWidth() * 1f);
        textLabel.setFontScale(1f);

        badgeTable.add(textLabel)
                .width(textLabel.getWidth())
                .padTop(2.5f)
                .padLeft(30f);
        textLabel.fitText();

        Actor coinsIcon = new Image(Assets.getTextureRegion("logo/coins/coins", "texture/menu/menu"));
        badgeTable.add(coinsIcon).size(coinsIcon.getWidth() * 0.5f, coinsIcon.getHeight() * 0.5f);

        if (isStriked) {
            // A one-pixel texture is stretched to the group's width and 5 units high, centered 2
            // units below the middle. The alpha is set after setColor, because setColor replaces
            // all four channels.
            Actor strikeLine = new Image(Assets.getTexture("texture/pixel"));
            strikeLine.setSize(badgeGroup.getWidth(), 5);
            strikeLine.setColor(ColorPalette.redLabel);
            strikeLine.getColor().a = 0.85f;
            strikeLine.setPosition(badgeGroup.getWidth() / 2, badgeGroup.getHeight() / 2 - 2, Align.center);
            badgeGroup.addActor(strikeLine);
        }

        return badgeGroup;
    }

    @Override
    protected void onContextAttached() {
        boolean isGoldenUser = TierUtils.isGolden(styleBinding.getPrefs().getProfile().getTier());
        if (isGoldenUser) {
            Actor freeFeeBadge = createFeeBadge(0, false);
            // Worked example with height 200. The free badge is centered at y 150. The struck
            // badge is centered at y 92.5 and scaled to 0.85 around the center origin set in
            // createFeeBadge.
            freeFeeBadge.setPosition(getWidth() / 2, getHeight() / 2 + 55 + -5, Align.center);
            addActor(freeFeeBadge);

            Actor entryFeeBadge = createFeeBadge(championshipId, true);
            entryFeeBadge.setPosition(getWidth() / 2, getHeight() / 2 - 2.5f + -5, Align.center);
            entryFeeBadge.setScale(0.85f);
            addActor(entryFeeBadge);
        } else {
            Actor entryFeeBadge = createFeeBadge(championshipId, false);
            // Worked example with height 200. The badge is centered at y 165 and the free card at
            // y 92.5. The free card is 50 units narrower than this card and 60 high.
            entryFeeBadge.setPosition(getWidth() / 2, getHeight() / 2 + 70 + -5, Align.center);
            addActor(entryFeeBadge);

            Actor freeCard = new FreeChampionshipCard(getWidth() - 50, 60);
            freeCard.setPosition(getWidth() / 2, getHeight() / 2 - 2.5f + -5, Align.center);
            addActor(freeCard);
        }

        FitLabel titleLabel = new FitLabel(
                Localization.getText("championship-entry-fee"),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Color.LIGHT_GRAY)
        );
        titleLabel.setFontScale(0.575f);
        titleLabel.setSize(getWidth(), 50);
        // Bottom-aligned at y 5 and spanning the full width, the same layout used by the other
        // championship info cards.
        titleLabel.setPosition(getWidth() / 2, 5, Align.bottom);
        titleLabel.setAlignment(Align.center);
        addActor(titleLabel);
    }

}
