/*
 * Builds the championship rewards popup: a translucent background filling the panel, with a
 * centered table on top inset 15 on each side and 20 at top and bottom. The table stacks the
 * first-place prizes, a divider, the rank ranges, another divider and the completion bonus. Every
 * section gets the same RankRewards taken from the championship.
 */
package app.championship3;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.menu.LineDivider;
import app.popup.PopupBackground;
import app.ui.binding.BindableGroup;
import app.ui.context.ContextTable;
import championship.Championship;
import championship.RankRewards;

public class ChampionshipPanel extends BindableGroup
{
    private final Championship championship;

    public ChampionshipPanel(float w, float h, Championship championship)
    {
        this.championship = championship;

        setSize(w, h);
        setOrigin(Align.center);
    }

    // Protected
    @Override
    protected void onContextAttached()
    {
        Actor background = new PopupBackground(getWidth(), getHeight(), 0.6f, true, 8);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);

        ContextTable panelTable = new ContextTable();
        panelTable.align(Align.center);
        panelTable.setSize(getWidth() - 30, getHeight() - 40);
        panelTable.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(panelTable);

        RankRewards rewards = championship.getRewards();
        // Section heights are 35, 45 and 20 percent of the table, which adds up to its full
        // height, so the dividers come on top of that. A 500-high table gives 175, 225 and 100.
        panelTable.add(new PrizeListPanel(panelTable.getWidth(), panelTable.getHeight() * 0.35f, rewards)).row();
        panelTable.add(new LineDivider(panelTable.getWidth(), 0.5f)).row();
        panelTable.add(new RankingPanel(panelTable.getWidth(), panelTable.getHeight() * 0.45f, rewards)).row();
        panelTable.add(new LineDivider(panelTable.getWidth(), 0.5f)).row();
        panelTable.add(new BonusPrizePanel(panelTable.getWidth(), panelTable.getHeight() * 0.2f, rewards)).row();
    }
}
