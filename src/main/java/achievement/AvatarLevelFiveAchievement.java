/*
 * Parses the avatar inventory with AvatarCodec.parseParts and reports the parts beyond twelve, so
 * 15 parsed parts give 3 and fewer than twelve go negative.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;
import avatar.AvatarCodec;

public class AvatarLevelFiveAchievement extends Achievement {
	public AvatarLevelFiveAchievement() {
		super("avatar", "CgkIsZ2YwLEREAIQLg", 500, 1, 2, 5);
	}

	@Override
	public int getProgress(UserProfile profile) {
		return AvatarCodec.parseParts(profile.getAvatarInventory()).size() - 12;
	}
}
