/*
 * Returns "redouble" as the call record key, shared with the tier one and tier two redouble
 * classes.
 */
package achievement;

import achievements.Achievement;

public class RedoubleTierThreeAchievement extends Achievement {
	public RedoubleTierThreeAchievement() {
		super("redouble", "CgkIyua2kI0QEAIQIA", 2500, 3, 3, 200);
	}

	@Override
	public String getCallRecordKey() {
		return "redouble";
	}
}
