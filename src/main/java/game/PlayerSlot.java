/*
 * Pairs a seat index with a RoundState. The RoundState is transient, so serialization leaves it
 * out, and it stays null until setGame is called; getState and isActive would throw while it is
 * null.
 */
package game;

import app.ai.AiPlayer;
import game3.RoundState;

public class PlayerSlot
{
	private transient RoundState player;
	private int index;

	public PlayerSlot()
	{

	}

	public PlayerSlot(RoundState player, int index)
	{
		this.player = player;
		this.index = index;
	}

	public AiPlayer getState()
	{
		return player.getAnimator();
	}

	public int getIndex()
	{
		return index;
	}

	public RoundState getGame()
	{
		return player;
	}

	public boolean isActive()
	{
		return player.isModeTwo();
	}

	public void setGame(RoundState player)
	{
		this.player = player;
	}

}
