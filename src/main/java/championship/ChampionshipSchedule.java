/*
 * Parses the next championship's schedule: the entry-open, entry-close and game-start times, plus
 * the user's status and waiting flag. The status helpers compare strings without regard to case.
 */
package championship;

import com.badlogic.gdx.utils.JsonValue;

public class ChampionshipSchedule {

  private final String id;
  private final String month;
  private final String status;
  private final GameStage entryStart;
  private final GameStage entryEnd;
  private final GameStage gameStart;

  private final String userStatus;
  private final boolean waiting;

  public ChampionshipSchedule(JsonValue base) {
    id = base.getString("id", null);
    ChampionshipNames.putNames(id, base.get("name"));
    month = base.getString("month", null);
    status = base.getString("status", null);
    // When id is null the three timestamp keys are never read and all three stages stay null.
    // Otherwise the keys are required, and seconds become milliseconds.
    entryStart =
        id == null ? null : new GameStage(base.getLong("entry_starts_at") * 1000L);
    entryEnd =
        id == null ? null : new GameStage(base.getLong("entry_ends_at") * 1000L);
    gameStart =
        id == null ? null : new GameStage(base.getLong("game_starts_at") * 1000L);

    // "user" and its "status" and "waiting" keys are read without defaults, so they must be
    // present.
    JsonValue user = base.get("user");
    userStatus = user.getString("status");
    waiting = user.getBoolean("waiting");
  }

  public GameStage getEntryEnd() {
    return entryEnd;
  }

  public GameStage getEntryStart() {
    return entryStart;
  }

  public GameStage getGameStart() {
    return gameStart;
  }

  public String getId() {
    return id;
  }

  public String getStatus() {
    return status;
  }

  public String getUserStatus() {
    return userStatus;
  }

  public boolean isUnset() {
    return id == null;
  }

  public boolean isEntryOpen() {
    return "entry-open".equalsIgnoreCase(getStatus());
  }

  public boolean isPending() {
    return "pending".equalsIgnoreCase(getStatus());
  }

  /**
   * True only while entry is open and the user's status is "active". A null status on either side
   * gives false.
   */
  public boolean isActiveNow() {
    return isEntryOpen() && "active".equalsIgnoreCase(getUserStatus());
  }

  public boolean isWaiting() {
    return waiting;
  }

}
