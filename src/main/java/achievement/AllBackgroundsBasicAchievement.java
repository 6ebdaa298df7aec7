/*
 * Takes the backgrounds array length minus one as progress, the same value
 * AllBackgroundsAdvancedAchievement reports with other constructor arguments.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;

public class AllBackgroundsBasicAchievement extends Achievement {
	public AllBackgroundsBasicAchievement() {
		super("all_backgrounds", "CgkIsZ2YwLEREAIQEg", 500, 1, 2, 1);
	}

	@Override
	public int getProgress(UserProfile profile) {
		return profile.getBackgrounds().length - 1;
	}
}
