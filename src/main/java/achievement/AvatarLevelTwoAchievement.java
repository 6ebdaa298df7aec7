/*
 * Computes the same progress as AvatarLevelFiveAchievement, parsed avatar parts minus twelve, so
 * 20 parts give 8, but with different constructor arguments.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;
import avatar.AvatarCodec;

public class AvatarLevelTwoAchievement extends Achievement {
	public AvatarLevelTwoAchievement() {
		super("avatar", "CgkIsZ2YwLEREAIQLw", 1000, 2, 2, 10);
	}

	@Override
	public int getProgress(UserProfile profile) {
		return AvatarCodec.parseParts(profile.getAvatarInventory()).size() - 12;
	}
}
