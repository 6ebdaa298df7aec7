/*
 * Supplies "hc11" as the call record key, shared with the tier one and tier two high_call classes.
 */
package achievement;

import achievements.Achievement;

public class HighCallTierThreeAchievement extends Achievement {
	public HighCallTierThreeAchievement() {
		super("high_call", "CgkIyua2kI0QEAIQGQ", 2500, 3, 3, 200);
	}

	@Override
	public String getCallRecordKey() {
		return "hc11";
	}
}
