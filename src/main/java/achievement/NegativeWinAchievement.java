/*
 * Supplies "neg_win" as the call record key, the same string as this achievement's id.
 */
package achievement;

import achievements.Achievement;

public class NegativeWinAchievement extends Achievement {
	public NegativeWinAchievement() {
		super("neg_win", "CgkIyua2kI0QEAIQEw", 500, 1, 1);
	}

	@Override
	public String getCallRecordKey() {
		return "neg_win";
	}
}
