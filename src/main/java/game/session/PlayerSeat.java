/*
 * One table seat: a fixed index, a score, ready and sitting-out flags, and a UserProfile that the
 * subclass builds from a payload, using null at construction. Because createSeatState runs inside
 * this constructor, subclass fields are still unset when it is called.
 */
package game.session;

import app.game.UserProfile;

public abstract class PlayerSeat
{
	protected final int index;
	protected int score;
	protected boolean ready, sittingOut;
	protected UserProfile seatState;

	public PlayerSeat(int index)
	{
		this.index = index;
		seatState = createSeatState(null);
	}

	public int getIndex()
	{
		return index;
	}

	public UserProfile getSeatState()
	{
		return seatState;
	}

	public int getScore()
	{
		return score;
	}

	public boolean isReady()
	{
		return ready;
	}

	protected abstract UserProfile createSeatState(String payload);

	public boolean isEmpty()
	{
		// A seat is empty when it has no profile or the profile id is 0. It is active only when
		// the id is above 0 and the seat is neither ready nor sitting out, so a ready player never
		// counts as active.
		return seatState == null || seatState.getId() == 0;
	}

	public boolean isActive()
	{
		return !isReady() && !isSittingOut() && seatState != null && seatState.getId() > 0;
	}

	public boolean isSittingOut()
	{
		return sittingOut;
	}

	public void setReady(boolean ready)
	{
		this.ready = ready;
	}

	public void reseat(String payload)
	{
		seatState = createSeatState(payload);
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	public void setSittingOut(boolean sat)
	{
		sittingOut = sat;
	}
}
