/*
 * Lays out reward-point statistics as a two by two grid over a popup background, each row pairing
 * an RP card for an amount won with a usage row for one multiplier. Row one shows the current
 * amount won and double-boost usage, row two the total won and triple-boost usage.
 */
package ui.rewardpoints;

import app.popup.PopupBackground;
import app.lormeren.RpCardRow;
import app.lormeren.RpUsageRow;
import app.text.Localization;
import app.ui.binding.BindableTable;
import app.boost.BoostStatistics;

import com.badlogic.gdx.utils.Align;

import app.ui.binding.BindableGroup;

public class RewardStatsPage extends BindableGroup {

    private final BoostStatistics statsData;

    public RewardStatsPage(float width, float height, BoostStatistics statsData) {
        this.statsData = statsData;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void onContextAttached() {
        // Background
        PopupBackground background = new PopupBackground(getWidth(), getHeight(), 0.15f, true, Align.top);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        // Main container
        BindableTable container = new BindableTable();
        container.setSize(getWidth(), getHeight());
        container.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(container);

        // Every cell gets half the container's width and height, so the four cells fill it: an 800
        // by 400 page gives 400 by 200 cells.
        float halfWidth = container.getWidth() / 2f;
        float halfHeight = container.getHeight() / 2f;

        // Current RPs won
        container.add(new RpCardRow(halfWidth, halfHeight, Localization.getText("rp-stats-won-current"), statsData.getCurrentWon()));
        container.add(new RpUsageRow(halfWidth, halfHeight, 2, statsData.getDoubleUsage())).row();

        // Total RPs won
        container.add(new RpCardRow(halfWidth, halfHeight, Localization.getText("rp-stats-won-total"), statsData.getTotalWon()));
        container.add(new RpUsageRow(halfWidth, halfHeight, 3, statsData.getTripleUsage()));
    }
}
