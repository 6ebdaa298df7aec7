/*
 * Returns "hc11" as the call record key, the same key all three high_call tier classes return.
 */
package achievement;

import achievements.Achievement;

public class HighCallTierOneAchievement extends Achievement {
	public HighCallTierOneAchievement() {
		super("high_call", "CgkIyua2kI0QEAIQFw", 500, 1, 3, 10);
	}

	@Override
	public String getCallRecordKey() {
		return "hc11";
	}
}
