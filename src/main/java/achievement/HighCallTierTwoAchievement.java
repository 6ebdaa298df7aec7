/*
 * Returns "hc11" as the call record key, identical to the other high_call tiers despite their
 * different constructor arguments.
 */
package achievement;

import achievements.Achievement;

public class HighCallTierTwoAchievement extends Achievement {
	public HighCallTierTwoAchievement() {
		super("high_call", "CgkIyua2kI0QEAIQGA", 1000, 2, 3, 50);
	}

	@Override
	public String getCallRecordKey() {
		return "hc11";
	}
}
