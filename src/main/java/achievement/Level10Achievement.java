/*
 * Ignores the progress argument and counts as reached once LevelTable.tierOf the profile's XP is
 * 10 or higher.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;
import level.LevelTable;

public class Level10Achievement extends Achievement {
	public Level10Achievement() {
		super("lvl10", "CgkIyua2kI0QEAIQAg", 250);
	}

	@Override
	public boolean isReached(UserProfile profile, int progress) {
		return LevelTable.tierOf(profile.getXp()) >= 10;
	}
}
