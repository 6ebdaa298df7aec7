/*
 * Returns "double" as the call record key, shared with the tier one and tier two double classes.
 */
package achievement;

import achievements.Achievement;

public class DoubleTierThreeAchievement extends Achievement {
	public DoubleTierThreeAchievement() {
		super("double", "CgkIyua2kI0QEAIQHQ", 2500, 3, 3, 200);
	}

	@Override
	public String getCallRecordKey() {
		return "double";
	}
}
