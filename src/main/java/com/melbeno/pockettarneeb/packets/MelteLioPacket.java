/*
 * Plain holder for a game's ID, mode, time limit, rank and chat flag; the empty constructor leaves
 * the ints at zero and chat false.
 */
package com.melbeno.pockettarneeb.packets;

public class MelteLioPacket
{
	public MelteLioPacket()
	{
	}
	
	public MelteLioPacket(int gameID, int gameMode, int timeLimit, int rank, boolean chat)
	{
		this.gameID = gameID;
		this.gameMode = gameMode;
		this.timeLimit = timeLimit;
		this.rank = rank;
		this.chat = chat;
	}
	
	public int gameID;
	public int gameMode; 
	public int timeLimit;
	public int rank;
	public boolean chat;
}
