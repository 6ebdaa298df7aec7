/*
 * Reached when the getObveTec() stats or the offline stats pass meetsRatio; each source is judged
 * on its own and never combined.
 */
package achievement;

import achievements.Achievement;
import app.profile2.GameStats2;
import app.profile2.UserProfile;

public class PositiveRatioAchievement extends Achievement {
	public PositiveRatioAchievement() {
		super("positive_ratio", "CgkIyua2kI0QEAIQCQ", 1000);
	}

	/**
	 * Needs a round win ratio of at least 1 and at least 60 rounds, so 40 wins and 19 losses make
	 * 59 rounds and fail whatever the ratio.
	 */
	private boolean meetsRatio(GameStats2 stats) {
		int i = stats.getRoundWin() + stats.getRoundLose();
		return stats.getRoundWinRatio() >= 1 && i >= 60;
	}

	@Override
	public boolean isReached(UserProfile profile, int progress) {
		return meetsRatio(profile.getObveTec()) || meetsRatio(profile.getOfflineStats());
	}
}
