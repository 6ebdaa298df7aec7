/*
 * Ignores the progress argument and counts as reached once LevelTable.tierOf the profile's XP is
 * 50 or higher.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;
import level.LevelTable;

public class Level50Achievement extends Achievement {
	public Level50Achievement() {
		super("lvl50", "CgkIyua2kI0QEAIQBg", 2500);
	}

	@Override
	public boolean isReached(UserProfile profile, int progress) {
		return LevelTable.tierOf(profile.getXp()) >= 50;
	}
}
