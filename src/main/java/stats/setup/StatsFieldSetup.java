/*
 * Exit handler whose restoreScreen step asks the achievement manager to check a fixed list of
 * achievement ids, passing related tiers such as games_1 to games_3 together in one call.
 */
package stats.setup;

import achievements.AchievementManager;
import app.core.GameBase;
import app.session.ExitHandler;
import game.session.GameSession;

public class StatsFieldSetup extends ExitHandler {

    public StatsFieldSetup(GameBase game, GameSession session) {
        super(game, session);
    }

    @Override
    protected void restoreScreen (AchievementManager achievementManager) {
        achievementManager.checkUnlocks("rp_3k");
        achievementManager.checkUnlocks("positive_ratio");
        achievementManager.checkUnlocks("games_1", "games_2", "games_3");
        achievementManager.checkUnlocks("winner_1", "winner_2", "winner_3");
        achievementManager.checkUnlocks("lvl10", "lvl20", "lvl30", "lvl40", "lvl50");
    }
}
