/*
 * One leaderboard row: the user id, name, rank and score. All keys are required, and the score
 * fields are read from the row object itself.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;

public class LeaderboardEntry {

  private final int id;
  private final String name;
  private final Score score;
  private final int rank;

  public LeaderboardEntry(JsonValue base) {
    id = base.getInt("id");
    name = base.getString("name");
    score = new Score(base);
    // The rank is stored as the server sends it; GameEntry, by contrast, adds 1 for display.
    rank = base.getInt("rank");
  }

  public int getId() {
    return id;
  }

  public int getRank() {
    return rank;
  }

  public Score getScore() {
    return score;
  }

  public String getName() {
    return name;
  }
}
