/*
 * Reports progress as the length of the profile's backgrounds array minus one, so a single
 * background gives zero.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;

public class AllBackgroundsAdvancedAchievement extends Achievement {
	public AllBackgroundsAdvancedAchievement() {
		super("all_backgrounds", "CgkIsZ2YwLEREAIQFw", 1000, 2, 2, 5);
	}

	@Override
	public int getProgress(UserProfile profile) {
		return profile.getBackgrounds().length - 1;
	}
}
