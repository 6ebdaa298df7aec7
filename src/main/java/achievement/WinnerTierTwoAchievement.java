/*
 * Reports progress as offline game wins plus getObveTec() game wins, the same sum every winner
 * tier uses.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;

public class WinnerTierTwoAchievement extends Achievement {
	public WinnerTierTwoAchievement() {
		super("winner", "CgkIyua2kI0QEAIQFQ", 1000, 2, 3, 150);
	}

	@Override
	public int getProgress(UserProfile session) {
		return session.getOfflineStats().getGameWin() + session.getObveTec().getGameWin();
	}
}
