package remoteachievements;

import com.badlogic.gdx.utils.Array;

/**
 * Receives the achievement states the game service fetched. The result is null when they could
 * not be fetched (for example when not signed in).
 */
public interface AchievementsCallback {
    void onAchievementsLoaded(Array<RemoteAchievement> result);
}
