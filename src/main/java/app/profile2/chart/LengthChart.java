package app.profile2.chart;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.GameApp;
import app.menu.profile.PieChart;
import app.menu.profile.SidePanel;
import app.text.Localization;
import app.ui.widget.FitLabel;
import remote.HandStats;
import theme.ColorPalette;

/**
 * Own profile chart of the online games by length: 61, 41 and, for the rest, 31.
 */
public class LengthChart extends SidePanel {

    public LengthChart(float width, float height) {
        super(width, height);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        FitLabel title = new FitLabel(Localization.getText("side-panel-bola-length"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        title.setAlignment(1);
        titleArea.add(title).size(titleArea.getWidth(), titleArea.getHeight());

        HandStats stats = (HandStats) GameApp.getSessionManager().getProfile().getGameStats();
        // No games yet: the no-data notice replaces the chart and the legend.
        if (stats.isComplete()) {
            showNoData();
            return;
        }

        // Groups 3 and 2 are the 61 and 41 games; 31 is the remainder.
        float longRatio = stats.groupRatio(3);
        float mediumRatio = stats.groupRatio(2);
        float shortRatio = Math.max(0f, 1.0f - (longRatio + mediumRatio));
        // Rounded ratios can overrun a full circle; the medium slice gives up the excess.
        if (longRatio + mediumRatio > 1.0f) mediumRatio = 1.0f - longRatio;

        Color longColor = ColorPalette.navyBlue;
        Color mediumColor = ColorPalette.cornflowerBlue;
        Color shortColor = ColorPalette.teal;

        PieChart chart = createChart();
        chart.addSlice(longRatio, longColor);
        chart.addSlice(mediumRatio, mediumColor);
        chart.addSlice(shortRatio, shortColor);
        addActor(chart);

        // Rows follow the slice order.
        addStat(longColor, "61", longRatio, 3);
        addStat(mediumColor, "41", mediumRatio, 3);
        addStat(shortColor, "31", shortRatio, 3);
    }
}
