/*
 * One manual score change in a user's standing: the reason, the score fields read from the same
 * object, and a time formatted once when the entry is built.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;

import app.util2.DateFormatter;

public class EditEntry {

  private final String reason;
  private final Score score;
  private final String time;

  public EditEntry(JsonValue raw) {
    reason = raw.getString("reason", null);
    // The score keys sit on the entry object itself, not in a nested object.
    score = new Score(raw);
    time = DateFormatter.formatDate(raw.getLong("time") * 1000L, "d MMMM yyyy (h:mm aaa)");
  }

  public String getFormattedTime() {
    return time;
  }

  public String getReason() {
    // The reason is trimmed each time it is read; null stays null.
    return reason != null ? reason.trim() : null;
  }

  public Score getScore() {
    return score;
  }

}
