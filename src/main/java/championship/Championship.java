/*
 * Builds one championship from a JSON object: its stages, leaderboard, rewards, entry requirements
 * and the current user's status and score. Stage timestamps come in as seconds and are turned into
 * GameStage objects in milliseconds. updateStageStates then gives each stage a state from the
 * clock and the live flag. Names go into the shared translation table through ChampionshipNames,
 * and getName reads them back by id.
 */
package championship;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import app.util2.DateFormatter;

public class Championship {

  /**
   * Filled only from "game_stages", in array order; stays empty when the key is missing or null.
   */
  protected final Array<GameStage> stages = new Array<>();

  protected final Array<LeaderboardEntry> leaderboard = new Array<>();
  protected final String id;
  protected final String month;
  protected final String status;
  protected final int gameMode;
  protected final boolean live;
  protected final RankRewards rewards;
  protected final RewardAmount requirements;
  protected String userStatus;
  protected final Score userScore;

  /**
   * "game_mode" has no default, so a missing key makes libGDX throw. The "user" object is read
   * without a null check and must be present.
   */
  public Championship(JsonValue base) {
    id = base.getString("id", null);
    ChampionshipNames.putNames(id, base.get("name"));
    month = base.getString("month", null);
    status = base.getString("status", null);
    gameMode = base.getInt("game_mode");
    live = base.getBoolean("game_live", false);

    JsonValue rewardsEntry = base.get("rewards");
    // A missing or JSON-null "rewards" leaves rewards null, so callers of getRewards must handle
    // null; the same holds for requirements and userScore.
    rewards =
        rewardsEntry == null || rewardsEntry.isNull() ?
            null : new RankRewards(rewardsEntry);

    JsonValue requirementsEntry = base.get("requirements");
    requirements =
        requirementsEntry == null || requirementsEntry.isNull() ?
            null : new RewardAmount(requirementsEntry);

    JsonValue stagesEntry = base.get("game_stages");
    if (stagesEntry != null && !stagesEntry.isNull()) {
      for (long time : stagesEntry.asLongArray()) {
        // Server values are epoch seconds; multiplying by 1000 gives the milliseconds that
        // GameStage compares with System.currentTimeMillis().
        stages.add(new GameStage(time * 1000L));
      }
      // Runs only after every stage is added, since picking the nearest stage needs the full list.
      updateStageStates();
    }

    JsonValue leaderboardEntry = base.get("leaderboard");
    if (leaderboardEntry != null && !leaderboardEntry.isNull()) {
      for (JsonValue userScore : leaderboardEntry) {
        leaderboard.add(new LeaderboardEntry(userScore));
      }
    }

    JsonValue userEntry = base.get("user");
    userStatus = userEntry.getString("status");

    JsonValue userScoreEntry = userEntry.get("score");
    userScore =
        userScoreEntry == null || userScoreEntry.isNull() ?
            null : new Score(userScoreEntry);
  }

  /**
   * Returns the index of the stage closest in time to now, in either direction, or 0 for an empty
   * list. The best distance starts at the current epoch time, so a stage at least that far away is
   * never chosen. Example: now = 1000, stages at 400 and 1300 give distances 600 and 300, so index
   * 1 wins.
   */
  private int findNearestStageIndex() {
    long nearestDiff = System.currentTimeMillis();
    int nearestStage = 0;
    for (int i = 0; i < stages.size; i++) {
      GameStage stage = stages.get(i);
      long absDiff = Math.abs(System.currentTimeMillis() - stage.getTime());
      // Strict less-than keeps the earlier index when two stages are equally close.
      if (absDiff < nearestDiff) {
        nearestDiff = absDiff;
        nearestStage = i;
      }
    }
    return nearestStage;
  }

  /**
   * Each stage first becomes COMPLETED if its time has passed, otherwise UPCOMING. When live, the
   * nearest stage is then set to CURRENT, even if it has passed. When not live, the first stage
   * still UPCOMING becomes LOCKED. Example, not live: past, future, future gives COMPLETED,
   * LOCKED, UPCOMING.
   */
  private void updateStageStates() {
    int currentGameStage = findNearestStageIndex();
    boolean pastReached = false;
    for (int i = 0; i < stages.size; i++) {
      GameStage gameStage = stages.get(i);
      gameStage.setState(gameStage.isPast() ? GameStage.COMPLETED : GameStage.UPCOMING);
      if (i == currentGameStage && live) {
        gameStage.setState(GameStage.CURRENT);
      }
      // pastReached makes sure that only one stage, the first upcoming one, gets LOCKED.
      if (!live && !pastReached && gameStage.isUpcoming()) {
        pastReached = true;
        gameStage.setState(GameStage.LOCKED);
      }
    }
  }

  public Array<GameStage> getStages() {
    return stages;
  }

  public int getGameMode() {
    return gameMode;
  }

  public String getId() {
    return id;
  }

  public Array<LeaderboardEntry> getLeaderboard() {
    return leaderboard;
  }

  public String getMonth() {
    // The raw month string is passed through DateFormatter before it is returned.
    return DateFormatter.localizeMonthNames(this.month);
  }

  public String getName() {
    return ChampionshipNames.getName(id);
  }

  public RewardAmount getRequirements() {
    return requirements;
  }

  public RankRewards getRewards() {
    return rewards;
  }

  public Score getUserScore() {
    return userScore;
  }

  public String getUserStatus() {
    return userStatus;
  }

  public boolean isUnset() {
    return id == null;
  }

  public boolean isLive() {
    return live;
  }

  public boolean isPending() {
    return status != null && status.equalsIgnoreCase("pending");
  }

  public boolean isActive() {
    return "active".equalsIgnoreCase(getUserStatus());
  }

  public boolean isDisqualified() {
    return "disqualified".equalsIgnoreCase(getUserStatus());
  }

  public boolean isInactive() {
    return "inactive".equalsIgnoreCase(getUserStatus());
  }

  public boolean isJoined() {
    // A null user status does not count as inactive, so joining depends on whether the user has a
    // score.
    return !isInactive() && userScore != null;
  }
}
