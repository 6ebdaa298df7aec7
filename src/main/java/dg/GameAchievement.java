package dg;

/**
 * An achievement as the game service knows it: its id and whether it has been reached.
 */
public interface GameAchievement {
    boolean isCompleted();

    String getAchievementId();
}
