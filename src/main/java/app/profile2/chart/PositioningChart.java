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
 * Own profile chart of the online games won and lost, from the profile's hand stats.
 */
public class PositioningChart extends SidePanel {

    public PositioningChart(float width, float height) {
        super(width, height);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        FitLabel title = new FitLabel(Localization.getText("side-panel-positioning"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        title.setAlignment(1);
        titleArea.add(title).size(titleArea.getWidth(), titleArea.getHeight());

        HandStats stats = (HandStats) GameApp.getSessionManager().getProfile().getGameStats();
        // No games yet: the no-data notice replaces the chart and the legend.
        if (stats.isComplete()) {
            showNoData();
            return;
        }

        float winRatio = stats.zeroRatio();
        // The loss slice is the remainder, clamped at zero.
        float loseRatio = Math.max(1.0f - winRatio, 0.0f);

        Color win = ColorPalette.greenLabel;
        Color lose = ColorPalette.redLabel;

        PieChart chart = createChart();
        chart.addSlice(winRatio, win);
        chart.addSlice(loseRatio, lose);
        addActor(chart);

        addStat(win, Localization.getText("profile-win"), winRatio, 2);
        addStat(lose, Localization.getText("profile-lose"), loseRatio, 2);
    }
}
