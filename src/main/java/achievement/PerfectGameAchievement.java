/*
 * Declares the perfect_game achievement using only the three-argument base constructor and no
 * overrides.
 */
package achievement;

import achievements.Achievement;

public class PerfectGameAchievement extends Achievement {
	public PerfectGameAchievement() {
		super("perfect_game", "CgkIyua2kI0QEAIQBw", 5000);
	}
}
