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
 * Own profile chart of the online games by game type: egy-black, egy-red, syrian and, for the
 * rest, ralvinia.
 */
public class ModeChart extends SidePanel {

    public ModeChart(float width, float height) {
        super(width, height);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        FitLabel title = new FitLabel(Localization.getText("side-panel-bola-types"), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        title.setAlignment(1);
        titleArea.add(title).size(titleArea.getWidth(), titleArea.getHeight());

        HandStats stats = (HandStats) GameApp.getSessionManager().getProfile().getGameStats();
        // No games yet: the no-data notice replaces the chart and the legend.
        if (stats.isComplete()) {
            showNoData();
            return;
        }

        float blackRatio = stats.suitRatio(1);
        float redRatio = stats.suitRatio(2);
        float syrianRatio = stats.suitRatio(3);
        // The last type is the remainder, clamped at zero.
        float restRatio = Math.max(1.0f - (blackRatio + redRatio + syrianRatio), 0.0f);
        float sum = blackRatio + redRatio + syrianRatio + restRatio;
        // Rounded ratios can overrun a full circle; the syrian slice gives up the excess.
        if (sum > 1.0f && restRatio == 0.0f) {
            syrianRatio -= Math.abs(1.0f - sum);
        }

        Color black = Color.DARK_GRAY;
        Color red = ColorPalette.redLabel;
        Color syrian = ColorPalette.goldCoins;
        Color rest = ColorPalette.greenLabel;

        PieChart chart = createChart();
        chart.addSlice(blackRatio, black);
        chart.addSlice(redRatio, red);
        chart.addSlice(syrianRatio, syrian);
        chart.addSlice(restRatio, rest);
        addActor(chart);

        // Rows follow the slice order.
        addStat(black, Localization.getText("mode-egy-black"), blackRatio, 4);
        addStat(red, Localization.getText("mode-egy-red"), redRatio, 4);
        addStat(syrian, Localization.getText("mode-syrian"), syrianRatio, 4);
        addStat(rest, Localization.getText("mode-ralvinia"), restRatio, 4);
    }
}
