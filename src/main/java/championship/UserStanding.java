/*
 * Parses one user's championship standing: profile fields from "user", a total "score", and a
 * "breakdown" list turned into a mixed list of GameEntry and EditEntry objects. Callers of
 * getEntries must check each element's type, since the list is typed as Object.
 */
package championship;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public class UserStanding {

  private final Array<Object> entries = new Array<>();
  private final int id;
  private final String name;
  private final String avatar;
  private final String tier;
  private final String status;
  private final Score score;

  public UserStanding(JsonValue rawJson) {
    JsonValue user = rawJson.get("user");
    id = user.getInt("id");
    name = user.getString("name");
    avatar = user.getString("avatar");
    // Only "tier" is optional here; the other user fields have no defaults.
    tier = user.getString("tier", null);
    status = user.getString("status");
    score = new Score(rawJson.get("score"));

    // "breakdown" must be present. Items keep their order, and items whose type is neither "game"
    // nor "edit" (or is missing) are dropped.
    for (JsonValue entry : rawJson.get("breakdown")) {
      String type = entry.getString("type", null);
      if ("game".equalsIgnoreCase(type)) {
        entries.add(new GameEntry(entry));
      } else if ("edit".equalsIgnoreCase(type)) {
        entries.add(new EditEntry(entry));
      }
    }
  }

  public String getAvatar() {
    return avatar;
  }

  public Array<Object> getEntries() {
    return entries;
  }

  public Score getScore() {
    return score;
  }

  public String getTier() {
    return tier;
  }

  public String getName() {
    return name;
  }
}
