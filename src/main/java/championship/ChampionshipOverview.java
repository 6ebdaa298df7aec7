/*
 * Holds the parsed "current" Championship and the "next" ChampionshipSchedule from one response;
 * both JSON objects are required.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;

public class ChampionshipOverview {

  private final Championship current;
  private final ChampionshipSchedule next;

  public ChampionshipOverview(JsonValue base) {
    current = new Championship(base.get("current"));
    next = new ChampionshipSchedule(base.get("next"));
  }

  public Championship getCurrent() {
    return current;
  }

  public ChampionshipSchedule getNext() {
    return next;
  }

}
