package championship;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public class UserStanding {

  /**
   * Holds GameEntry and EditEntry objects in breakdown order. Callers must check each entry's
   * type.
   */
  private final Array<Object> entries = new Array<>();
  private final int id;
  private final String name;
  private final String avatar;
  private final String tier;
  private final String status;
  private final Score score;

  public UserStanding(JsonValue rawJson) {
    JsonValue user = rawJson.v("user");
    id = user.C("id");
    name = user.H("name");
    avatar = user.H("avatar");
    tier = user.I("tier", null);
    status = user.H("status");
    score = new Score(rawJson.v("score"));

    // "breakdown" is required. Entries whose type is neither "game" nor "edit" (ignoring case) are
    // dropped.
    for (JsonValue entry : rawJson.v("breakdown")) {
      String type = entry.I("type", null);
      if ("game".equalsIgnoreCase(type)) {
        entries.a(new GameEntry(entry));
      } else if ("edit".equalsIgnoreCase(type)) {
        entries.a(new EditEntry(entry));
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
