package app.profile2.stats;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.GameApp;
import app.profile2.GameStats2;
import app.profile2.UserProfile;
import app.ui.context.ContextTable;
import app.ui.widget.FitLabel;
import app.util2.NumberUtils;
import profile.BasePanel;
import profile.ProfileStatsPage;
import theme.ColorPalette;

/**
 * Top row of the own profile stats page: games won and lost, each with its share of the games
 * played. The stats are the solo ones while the page shows solo play, otherwise the online ones.
 */
public class ProfileStatsPrimaryTable extends BasePanel {

    public ProfileStatsPrimaryTable(float width, float height) {
        super(width, height);
    }

    /**
     * The stats the page shows: solo (offline) while its details flag is set, online otherwise.
     */
    static GameStats2 shownStats() {
        UserProfile profile = GameApp.getSessionManager().getProfile();
        return ProfileStatsPage.showingDetails ? profile.getOfflineStats() : profile.getObveTec();
    }

    @Override
    protected void onContextAttached() {
        super.onContextAttached();

        GameStats2 stats = shownStats();

        addResult("logo/win", stats.getGameWin(), stats.getWinRateText(), ColorPalette.greenLabel.cpy().lerp(ColorPalette.whiteLabel, 0.25f));
        addResult("logo/lose", stats.getGameLose(), stats.getLoseRateText(), ColorPalette.lightGray);
    }

    // One half of the row: the icon, the count and, in gray, the share of the games played.
    private void addResult(String icon, int count, String rate, Color color) {
        ContextTable half = new ContextTable();
        half.setSize(table.getWidth() / 2f, table.getHeight());
        table.add(half).size(half.getWidth(), half.getHeight());

        Image image = new Image(context.loadSpriteDrawable(icon, "texture/menu/menu"));
        half.add(image).size(65f, 65f).padRight(10f);

        FitLabel countLabel = new FitLabel(NumberUtils.formatNumber(count), new Label.LabelStyle(context.loadFont("font/menu/exo-bold-1-arb"), color));
        countLabel.setAlignment(Align.left);
        countLabel.setFontScale(0.6f);
        half.add(countLabel).width(120f).padRight(10f);

        FitLabel rateLabel = new FitLabel(rate, new Label.LabelStyle(context.loadFont("font/menu/exo-medium-outline"), Color.GRAY));
        rateLabel.setAlignment(Align.left);
        rateLabel.setFontScale(0.6f);
        half.add(rateLabel).width(100f);
    }
}
