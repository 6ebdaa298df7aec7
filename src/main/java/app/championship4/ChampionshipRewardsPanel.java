/*
 * Builds, once attached, a panel with a faint top-anchored background and a centered row of one to
 * three cards. The first card always receives the rank value. A coins card and an xp card follow
 * only when those amounts are above zero.
 */
package app.championship4;

import app.popup.PopupBackground;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.ui.championship.ChampionshipEntryFeeCard;
import app.ui.championship.MinimumLevelCard;
import app.ui.championship.PlayedModeCard;

import championship.RewardAmount;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;

public class ChampionshipRewardsPanel extends BindableGroup {
    private final int rank;
    private final RewardAmount rewards;

    public ChampionshipRewardsPanel(float width, float height, int rank, RewardAmount rewards) {
        this.rank = rank;
        this.rewards = rewards;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // background
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.15f, true, Align.top);
        background.setPosition(getWidth() / 2, getHeight(), Align.top);
        addActor(background);

        // info card
        BindableTable infoTable = new BindableTable();
        infoTable.align(Align.center);
        // Inset 5 px on every side: 10 smaller than the panel, with its top at getHeight() - 5.
        infoTable.setSize(getWidth() - 10, getHeight() - 10);
        infoTable.setPosition(getWidth() / 2, getHeight() - 5, Align.top);
        addActor(infoTable);

        // Each card gets a third of the table width, so three cards fill the row. A 720-wide panel
        // gives a 710 table and cards about 236.7 wide.
        float cardWidth = infoTable.getWidth() / 3;
        float cardHeight = 200;
        BindableTable cardContainer = new BindableTable();
        bindChildren(cardContainer);
        cardContainer.align(Align.center);
        cardContainer.setSize(infoTable.getWidth(), cardHeight);
        cardContainer.add(new PlayedModeCard(cardWidth, cardHeight, rank));
        // Zero or negative coins leave out this card, and the row stays centered with the
        // remaining cards.
        if (rewards.getCoins() > 0)
            cardContainer.add(new ChampionshipEntryFeeCard(cardWidth, cardHeight, rewards.getCoins()));
        if (rewards.getXp() > 0)
            cardContainer.add(new MinimumLevelCard(cardWidth, cardHeight, rewards.getXp()));
        infoTable.add(cardContainer);
    }
}
