/*
 * Supplies "double" as its call record key, identical to the tier one and tier three double
 * classes.
 */
package achievement;

import achievements.Achievement;

public class DoubleTierTwoAchievement extends Achievement {
	public DoubleTierTwoAchievement() {
		super("double", "CgkIyua2kI0QEAIQHA", 1000, 2, 3, 50);
	}

	@Override
	public String getCallRecordKey() {
		return "double";
	}
}
