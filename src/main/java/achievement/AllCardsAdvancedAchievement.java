/*
 * Reports progress as the profile's cards array length minus one, so an array holding one card
 * yields zero.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;

public class AllCardsAdvancedAchievement extends Achievement {
	public AllCardsAdvancedAchievement() {
		super("all_cards", "CgkIsZ2YwLEREAIQLQ", 1000, 2, 2, 5);
	}

	@Override
	public int getProgress(UserProfile profile) {
		return profile.getCards().length - 1;
	}
}
