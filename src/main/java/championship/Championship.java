package championship;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import app.util2.DateFormatter;

/**
 * The current championship, read from server JSON: stages, leaderboard, rewards, entry
 * requirements, and the user's own status and score.
 */
public class Championship {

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

  public Championship(JsonValue base) {
    id = base.I("id", null);
    // Names are registered as translations during parsing, so getName works only after
    // construction. ChampionshipNames skips this when the id or the names are missing.
    ChampionshipNames.putNames(id, base.v("name"));
    month = base.I("month", null);
    status = base.I("status", null);
    gameMode = base.C("game_mode");
    live = base.x("game_live", false);

    JsonValue rewardsEntry = base.v("rewards");
    rewards =
        rewardsEntry == null || rewardsEntry.Q() ?
            null : new RankRewards(rewardsEntry);

    JsonValue requirementsEntry = base.v("requirements");
    requirements =
        requirementsEntry == null || requirementsEntry.Q() ?
            null : new RewardAmount(requirementsEntry);

    JsonValue stagesEntry = base.v("game_stages");
    if (stagesEntry != null && !stagesEntry.Q()) {
      for (long time : stagesEntry.n()) {
        // Stage times arrive in seconds and are stored in milliseconds, so 60 becomes 60000.
        stages.a(new GameStage(time * 1000L));
      }
      // Stage states are computed once, against the clock at parse time. They do not change later,
      // even though isPast does.
      updateStageStates();
    }

    JsonValue leaderboardEntry = base.v("leaderboard");
    if (leaderboardEntry != null && !leaderboardEntry.Q()) {
      for (JsonValue userScore : leaderboardEntry) {
        leaderboard.a(new LeaderboardEntry(userScore));
      }
    }

    JsonValue userEntry = base.v("user");
    // The "user" object is read without a null check, so the JSON must contain it.
    userStatus = userEntry.H("status");

    JsonValue userScoreEntry = userEntry.v("score");
    userScore =
        userScoreEntry == null || userScoreEntry.Q() ?
            null : new Score(userScoreEntry);
  }

  /**
   * Returns the index of the stage closest to now, whether before or after. The strict comparison
   * keeps the earlier stage on a tie. With no stages it returns 0.
   */
  private int findNearestStageIndex() {
    long nearestDiff = System.currentTimeMillis();
    int nearestStage = 0;
    for (int i = 0; i < stages.b; i++) {
      GameStage stage = stages.get(i);
      long absDiff = Math.abs(System.currentTimeMillis() - stage.getTime());
      if (absDiff < nearestDiff) {
        nearestDiff = absDiff;
        nearestStage = i;
      }
    }
    return nearestStage;
  }

  /**
   * Every stage is first COMPLETED if its time has passed, otherwise UPCOMING. When live, the
   * nearest stage becomes CURRENT whether it is past or future. When not live, the first stage
   * still UPCOMING becomes LOCKED. The isUpcoming check reads the state that was just set.
   */
  private void updateStageStates() {
    int currentGameStage = findNearestStageIndex();
    boolean pastReached = false;
    for (int i = 0; i < stages.b; i++) {
      GameStage gameStage = stages.get(i);
      gameStage.setState(gameStage.isPast() ? GameStage.COMPLETED : GameStage.UPCOMING);
      if (i == currentGameStage && live) {
        gameStage.setState(GameStage.CURRENT);
      }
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

  /**
   * All status checks are null-safe, so a missing status counts as none of them.
   */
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

  /**
   * Joined requires a score and a status other than inactive. A null user status counts as not
   * inactive.
   */
  public boolean isJoined() {
    return !isInactive() && userScore != null;
  }
}
