package app.profile2.stats;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.menu.ThinDivider;
import app.profile2.GameStats2;
import app.text.Localization;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import profile.BasePanel;
import theme.ColorPalette;

/**
 * Lower part of the own profile stats page: games played, rounds won and lost and the win
 * streaks, one row each with the name on the left and the value on the right. Solo or online
 * stats as for the top row.
 */
public class ProfileStatsSecondaryTable extends BasePanel {

    private static final int ROWS = 5;

    public ProfileStatsSecondaryTable(float width, float height) {
        super(width, height);
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        GameStats2 stats = ProfileStatsPrimaryTable.shownStats();

        addRow("profile-games-played", stats.getGamesPlayed(), true);
        addRow("rounds-win-title", stats.getRoundWin(), true);
        addRow("rounds-loss-title", stats.getRoundLose(), true);
        addRow("current-win-streak", stats.getCurrentWinStreak(), true);
        addRow("highest-win-streak", stats.getHighestWinStreak(), false);
    }

    // The rows share the table height evenly; all but the last end with a divider.
    private void addRow(String key, int value, boolean divider) {
        float rowHeight = table.getHeight() / ROWS;

        ContextTable row = new ContextTable();
        row.setSize(table.getWidth() - 30f, rowHeight);
        table.add(row).size(row.getWidth(), row.getHeight()).row();

        FitLabel name = new FitLabel(Localization.getText(key), new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), ColorPalette.whiteLabel));
        name.setAlignment(Align.left);
        name.setFontScale(0.85f);
        row.add(name).width(row.getWidth() - 150f);

        FitLabel number = new FitLabel(NumberUtils.formatNumber(value), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-outline"), ColorPalette.whiteLabel));
        number.setAlignment(Align.right);
        row.add(number).width(150f);

        if (divider) {
            table.add(new ThinDivider(table.getWidth() - 30f)).row();
        }
    }
}
