/*
 * Ignores the progress argument and counts as reached once LevelTable.tierOf the profile's XP is
 * 40 or higher.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;
import level.LevelTable;

public class Level40Achievement extends Achievement {
	public Level40Achievement() {
		super("lvl40", "CgkIyua2kI0QEAIQBQ", 2000);
	}

	@Override
	public boolean isReached(UserProfile profile, int progress) {
		return LevelTable.tierOf(profile.getXp()) >= 40;
	}
}
