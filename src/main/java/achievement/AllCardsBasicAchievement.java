/*
 * Takes the cards array length minus one as progress, matching AllCardsAdvancedAchievement apart
 * from its constructor arguments.
 */
package achievement;

import achievements.Achievement;
import app.profile2.UserProfile;

public class AllCardsBasicAchievement extends Achievement {
	public AllCardsBasicAchievement() {
		super("all_cards", "CgkIsZ2YwLEREAIQEw", 500, 1, 2, 1);
	}

	@Override
	public int getProgress(UserProfile profile) {
		return profile.getCards().length - 1;
	}
}
