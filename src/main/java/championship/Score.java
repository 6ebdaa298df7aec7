/*
 * The three score counters shared by leaderboard rows, game and edit entries, and the user score.
 * All three keys are required, so a missing one makes libGDX throw.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;

public class Score {

  private final int rankPoints;
  private final int gamePoints;
  private final int roundsWon;

  public Score(JsonValue base) {
    rankPoints = base.getInt("rank_points");
    gamePoints = base.getInt("game_points");
    roundsWon = base.getInt("rounds_won");
  }

  public int getGamePoints() {
    return gamePoints;
  }

  public int getRankPoints() {
    return rankPoints;
  }

  public int getRoundsWon() {
    return roundsWon;
  }
}
