/*
 * Reports progress as offline games played plus getObveTec() games played, the same sum every
 * games tier uses.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;

public class GamesTierTwoAchievement extends Achievement {
	public GamesTierTwoAchievement() {
		super("games", "CgkIyua2kI0QEAIQDA", 1000, 2, 3, 50);
	}

	@Override
	public int getProgress(UserProfile session) {
		return session.getOfflineStats().getGamesPlayed() + session.getObveTec().getGamesPlayed();
	}
}
