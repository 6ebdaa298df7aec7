/*
 * Tracks one bounded pick session. start stores the anchor, candidates, forced flag and limit,
 * clears earlier picks and activates the session. choose records picks, and stop deactivates the
 * session without clearing them.
 */
package game;

import java.util.ArrayList;

public class Selection
{
	private int[] candidates;
	private int anchor;
	private int maxCount;
	private boolean active;
	private boolean forced;
	private final ArrayList<Integer> chosen = new ArrayList<>();

	public void start(int anchor, int[] candidates, boolean forced, int maxCount)
	{
		this.candidates = candidates;
		this.anchor = anchor;
		this.forced = forced;
		this.maxCount = maxCount;

		active = true;
		chosen.clear();
	}

	public boolean isForced()
	{
		return forced;
	}

	public boolean canSelect(int index)
	{
		// Only this check applies the active flag and the limit. choose itself only drops
		// duplicates, so callers test here first.
		return active && chosen.size() < maxCount && !chosen.contains(index);
	}

	public void stop()
	{
		active = false;
	}

	public int[] getCandidates()
	{
		return candidates;
	}

	public int getAnchor()
	{
		return anchor;
	}

	public int getMaxCount()
	{
		return maxCount;
	}

	public int[] getChosen()
	{
		// Returns a fresh copy in pick order.
		int[] chosenArray = new int[chosen.size()];
		for (int i = 0; i < chosen.size(); i++)
			chosenArray[i] = chosen.get(i);
		return chosenArray;
	}

	public boolean isActive()
	{
		return active;
	}

	public void choose(int index)
	{
		if (!chosen.contains(index))
			chosen.add(index);
	}

	public boolean isFull()
	{
		return chosen.size() >= maxCount;
	}
}
