/*
 * One played game in a user's breakdown: the name, a zero-based rank, a data URL, an abandoned
 * flag, the score and a pre-formatted time. getRankLabel turns the rank into a one-based ordinal
 * label.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;

import app.util2.DateFormatter;
import app.util2.NumberUtils;

public class GameEntry {

  private final String name;
  private final int rank;
  private final String dataUrl;
  private final boolean abandoned;
  private final Score score;
  private final String time;

  public GameEntry(JsonValue base) {
    name = base.getString("name");
    rank = base.getInt("rank");
    dataUrl = base.getString("data_url");
    abandoned = base.getBoolean("abandoned", false);
    // The score is read from the same object, so "rank_points", "game_points" and "rounds_won" sit
    // next to "rank".
    score = new Score(base);
    // Seconds become milliseconds and are formatted once at construction, so the string reflects
    // the locale at that moment.
    time = DateFormatter.formatDate(base.getLong("time") * 1000L, "d MMMM yyyy (h:mm aaa)");
  }

  public String getDataUrl() {
    return dataUrl;
  }

  public String getFormattedTime() {
    return time;
  }

  public String getName() {
    return name;
  }

  public int getRank() {
    return rank;
  }

  public String getRankLabel() {
    // The rank is stored from zero; rank 2 becomes the label "3" followed by the uppercased
    // ordinal suffix for 3.
    int actualRank = rank + 1;
    return actualRank + NumberUtils.ordinalSuffix(actualRank).toUpperCase();
  }

  public Score getScore() {
    return score;
  }

  public boolean isAbandoned() {
    return abandoned;
  }

}
