/*
 * Sums games played from the offline stats and the getObveTec() stats, so games from both sources
 * advance one shared progress count.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;

public class GamesTierOneAchievement extends Achievement {
	public GamesTierOneAchievement() {
		super("games", "CgkIyua2kI0QEAIQCw", 500, 1, 3, 10);
	}

	@Override
	public int getProgress(UserProfile session) {
		return session.getOfflineStats().getGamesPlayed() + session.getObveTec().getGamesPlayed();
	}
}
