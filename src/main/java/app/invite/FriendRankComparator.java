/*
 * Orders friends whose rank reaches the threshold ahead of the rest; reversing Boolean.compareTo
 * puts true before false.
 */
package app.invite;

import social.Friend;

import java.util.Comparator;

public class FriendRankComparator implements Comparator<Friend>
{
	private final int threshold;

	public FriendRankComparator(int i)
	{
		threshold = i;
	}

	@Override
	public int compare(Friend one, Friend two)
	{
		Boolean t1 = one.getRank() >= threshold;
		Boolean t2 = two.getRank() >= threshold;
		return t2.compareTo(t1);
	}
}
