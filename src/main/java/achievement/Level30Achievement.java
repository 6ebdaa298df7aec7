/*
 * Ignores the progress argument and counts as reached once LevelTable.tierOf the profile's XP is
 * 30 or higher.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;
import level.LevelTable;

public class Level30Achievement extends Achievement {
	public Level30Achievement() {
		super("lvl30", "CgkIyua2kI0QEAIQBA", 1000);
	}

	@Override
	public boolean isReached(UserProfile profile, int progress) {
		return LevelTable.tierOf(profile.getXp()) >= 30;
	}
}
