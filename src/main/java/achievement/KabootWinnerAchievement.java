/*
 * Casts both the offline stats and the getObveTec() stats to HandEntry and sums their counts; a
 * stats object of another type makes the cast throw ClassCastException.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;
import remote.HandEntry;

public class KabootWinnerAchievement extends Achievement {
	public KabootWinnerAchievement() {
		super("kaboot_winner_1", "CgkIyua2kI0QEAIQGg", 2000, 1, 1, 5);
	}

	@Override
	public int getProgress(UserProfile profile) {
		return ((HandEntry) profile.getOfflineStats()).getCount() + ((HandEntry) profile.getObveTec()).getCount();
	}
}
