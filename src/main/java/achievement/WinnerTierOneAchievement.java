/*
 * Sums game wins from the offline stats and the getObveTec() stats, so wins in either source count
 * toward the same progress.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;

public class WinnerTierOneAchievement extends Achievement {
	public WinnerTierOneAchievement() {
		super("winner", "CgkIyua2kI0QEAIQFA", 500, 1, 3, 50);
	}

	@Override
	public int getProgress(UserProfile profile) {
		return profile.getOfflineStats().getGameWin() + profile.getObveTec().getGameWin();
	}
}
