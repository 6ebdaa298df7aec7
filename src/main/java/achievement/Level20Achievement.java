/*
 * Ignores the progress argument and counts as reached once LevelTable.tierOf the profile's XP is
 * 20 or higher.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;
import level.LevelTable;

public class Level20Achievement extends Achievement {
	public Level20Achievement() {
		super("lvl20", "CgkIyua2kI0QEAIQAw", 500);
	}

	@Override
	public boolean isReached(UserProfile profile, int progress) {
		return LevelTable.tierOf(profile.getXp()) >= 20;
	}
}
