/*
 * Supplies "redouble" as its call record key, identical to the tier one and tier three redouble
 * classes.
 */
package achievement;

import achievements.Achievement;

public class RedoubleTierTwoAchievement extends Achievement {
	public RedoubleTierTwoAchievement() {
		super("redouble", "CgkIyua2kI0QEAIQHw", 1000, 2, 3, 50);
	}

	@Override
	public String getCallRecordKey() {
		return "redouble";
	}
}
