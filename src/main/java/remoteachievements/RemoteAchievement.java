package remoteachievements;

/**
 * An achievement state fetched from the game service: its id (AchievementManager matches it
 * against the display names it registered) and whether the service has it unlocked.
 */
public interface RemoteAchievement {
    boolean isUnlocked();

    String getAchievementId();
}
