/*
 * Returns "made_last" as the call record key, a string that differs from the achievement id
 * made_with_two.
 */
package achievement;

import achievements.Achievement;

public class MadeWithTwoAchievement extends Achievement {
	public MadeWithTwoAchievement() {
		super("made_with_two", "CgkIyua2kI0QEAIQCA", 500, 1, 1, 5);
	}

	@Override
	public String getCallRecordKey() {
		return "made_last";
	}
}
