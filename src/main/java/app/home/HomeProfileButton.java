package app.home;

import app.leaderboard.PlayerSummaryButton;
import ui.menu.PageCarousel;
import ui.menu.RankIcon;
import ui.menu.RpCoinCounter;

/**
 * The profile tile of the home screen. Its carousel alternates between the player's rank and RP
 * count.
 */
public class HomeProfileButton extends PlayerSummaryButton {

    public HomeProfileButton(float width, float height) {
        super(width, height);
    }

    @Override
    protected void addExtraRow(PageCarousel container) {
        container.addPage(new RankIcon());
        container.addPage(new RpCoinCounter());
    }
}
