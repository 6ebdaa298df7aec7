/*
 * Adds offline games played to getObveTec() games played, giving the same progress as the other
 * two games tier classes.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;

public class GamesTierThreeAchievement extends Achievement {
	public GamesTierThreeAchievement() {
		super("games", "CgkIyua2kI0QEAIQDQ", 2500, 3, 3, 200);
	}

	@Override
	public int getProgress(UserProfile session) {
		return session.getOfflineStats().getGamesPlayed() + session.getObveTec().getGamesPlayed();
	}
}
