/*
 * Ignores the progress argument and counts as reached once the profile's rp is 3000 or more.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;

public class RatingThreeThousandAchievement extends Achievement {
	public RatingThreeThousandAchievement() {
		super("rp_3k", "CgkIyua2kI0QEAIQKQ", 3000);
	}

	@Override
	public boolean isReached(UserProfile profile, int progress) {
		return profile.getRp() >= 3_000;
	}
}
