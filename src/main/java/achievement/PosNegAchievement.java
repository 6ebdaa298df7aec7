/*
 * Supplies "pos_neg" as the call record key, identical to the achievement's id string.
 */
package achievement;

import achievements.Achievement;

public class PosNegAchievement extends Achievement {
	public PosNegAchievement() {
		super("pos_neg", "CgkIyua2kI0QEAIQEg", 500, 1, 1);
	}

	@Override
	public String getCallRecordKey() {
		return "pos_neg";
	}
}
