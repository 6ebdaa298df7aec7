/*
 * Lays out, once attached, a scrollable column inside a faint top-anchored background: a row of
 * cards, a line divider, then a bound terms widget. The card row matches ChampionshipRewardsPanel:
 * a rank card always, plus coins and xp cards only for amounts above zero. Only vertical scrolling
 * is enabled, so tall content scrolls while the width stays fixed.
 */
package app.championship4;

import app.popup.PopupBackground;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import app.ui.championship.ChampionshipEntryFeeCard;
import app.ui.championship.MinimumLevelCard;
import app.ui.championship.PlayedModeCard;

import app.menu.LineDivider;

import app.ui.context.ContextScrollPane;

import championship.RewardAmount;

import app.ui.binding.BindableGroup;
import app.ui.binding.BindableTable;
import app.ui.binding.BindableWidget;

public class ChampionshipTermsPanel extends BindableGroup {
    private final int rank;
    private final RewardAmount rewards;

    public ChampionshipTermsPanel(float width, float height, int rank, RewardAmount rewards) {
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

        // scrollable container
        Table container = new BindableTable();
        // Top alignment keeps short content at the top of the scroll area instead of centering it.
        container.align(Align.top);
        bindChildren(container);
        ContextScrollPane scrollPane = new ContextScrollPane(container, new ScrollPane.ScrollPaneStyle());
        // Inset 5 px on each side. The 720 by 570 panel built by ChampionshipPopup gives a 710 by
        // 560 pane.
        scrollPane.setSize(getWidth() - 10, getHeight() - 10);
        scrollPane.setPosition(getWidth() / 2, getHeight() - 5, Align.top);
        scrollPane.setScrollingDisabled(true, false);
        addActor(scrollPane);

        // info panel
        float cardWidth = scrollPane.getWidth() / 3;
        // Cards are a third of the pane width, about 236.7 for a 710 pane.
        float cardHeight = 190;
        BindableTable infoPanel = new BindableTable();
        bindChildren(infoPanel);
        infoPanel.align(Align.center);
        infoPanel.pad(10);
        infoPanel.setSize(scrollPane.getWidth(), cardHeight);
        infoPanel.add(new PlayedModeCard(cardWidth, cardHeight, rank));
        if (rewards.getCoins() > 0)
            infoPanel.add(new ChampionshipEntryFeeCard(cardWidth, cardHeight, rewards.getCoins()));
        if (rewards.getXp() > 0)
            infoPanel.add(new MinimumLevelCard(cardWidth, cardHeight, rewards.getXp()));
        // fillX stretches the card row across the whole column.
        container.add(infoPanel).fillX();

        // divider
        Actor divider = new LineDivider(scrollPane.getWidth() - 10);
        // Padding of 10 on every side spaces the divider from the cards above and the terms below.
        container.add(divider).pad(10).fillX();

        // terms
        Actor terms = new BindableWidget("championship.terms");
        // Sized to the pane width before it is added, and fillX keeps it spanning the column.
        terms.setWidth(scrollPane.getWidth());
        container.add(terms).fillX();
    }
}
