/*
 * Supplies "redouble" as the call record key, the same key the other two redouble tiers return.
 */
package achievement;

import achievements.Achievement;

public class RedoubleTierOneAchievement extends Achievement {
	public RedoubleTierOneAchievement() {
		super("redouble", "CgkIyua2kI0QEAIQHg", 500, 1, 3, 10);
	}

	@Override
	public String getCallRecordKey() {
		return "redouble";
	}
}
