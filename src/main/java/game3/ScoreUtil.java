/*
 * Turns points and wins into a LeagueCalculator league, passing false third.
 */
package game3;

import app.game.LeagueCalculator;

public class ScoreUtil {
    public static int scoreRound(int rp, int wins) {
        return LeagueCalculator.getLeague(rp, wins, false);
    }
}
