/*
 * Supplies "double" as the call record key, the same key the other two double tiers return.
 */
package achievement;

import achievements.Achievement;

public class DoubleTierOneAchievement extends Achievement {
	public DoubleTierOneAchievement() {
		super("double", "CgkIyua2kI0QEAIQGw", 500, 1, 3, 10);
	}

	@Override
	public String getCallRecordKey() {
		return "double";
	}
}
