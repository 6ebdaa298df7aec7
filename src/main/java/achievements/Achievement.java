/*
 * Describes one achievement as fixed data: id, shown name, XP reward, stage number, stage count
 * and an optional target. Subclasses supply progress by overriding getProgress, or by naming a
 * stored counter through getCallRecordKey; these default to 0 and null.
 */
package achievements;

import app.profile2.UserProfile;

/**
 * Defines an achievement.
 * <p>
 * Staged achievements (stageCount &gt; 1) are stored as id_steps.
 */
public abstract class Achievement
{

	private final String id;
	private final String displayName;
	private final int xp;
	private final int steps;
	private final int stageCount;
	private final int target;


	public String getDisplayName()
	{
		return displayName;
	}

	public int getTarget()
	{
		return target;
	}

	public String getKey()
	{
		// For id "win_streak" at stage 3 of 5, getFullId gives "win_streak_3" and this gives
		// "winstreak3".
		return getFullId().replace("_", "").toLowerCase();
	}

	public String getFullId()
	{
		return isStaged() ? id + "_" + steps : id;
	}

	public int getProgress(UserProfile profile)
	{
		return 0;
	}

	public String getCallRecordKey()
	{
		return null;
	}

	public int getSteps()
	{
		return steps;
	}

	public int getXp()
	{
		return xp;
	}

	public boolean isStaged()
	{
		return stageCount > 1;
	}

	public boolean hasTarget()
	{
		return target >= 1;
	}

	public boolean isReached(UserProfile profile, int progress)
	{
		// A target below 1 means progress never reaches the achievement; the default target is -1.
		return target >= 1 && progress >= target;
	}

	public Achievement(String id, String displayName, int xp)
	{
		this(id, displayName, xp, 1, 1);
	}

	public Achievement(String id, String displayName, int xp, int steps, int stageCount)
	{
		this(id, displayName, xp, steps, stageCount, -1);
	}
	public Achievement(String id, String displayName, int xp, int steps, int stageCount, int target)
	{
		this.id = id;
		this.displayName = displayName;
		this.xp = xp;
		this.steps = steps;
		this.stageCount = stageCount;
		this.target = target;
	}

}
