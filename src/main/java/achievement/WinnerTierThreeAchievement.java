/*
 * Adds offline game wins to getObveTec() game wins, giving the same progress as the other two
 * winner tier classes.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;

public class WinnerTierThreeAchievement extends Achievement {
	public WinnerTierThreeAchievement() {
		super("winner", "CgkIyua2kI0QEAIQFg", 2500, 3, 3, 300);
	}

	@Override
	public int getProgress(UserProfile profile) {
		return profile.getOfflineStats().getGameWin() + profile.getObveTec().getGameWin();
	}
}
