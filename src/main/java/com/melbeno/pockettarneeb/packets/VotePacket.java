/*
 * Pairs an index, narrowed to byte, with a boolean vote.
 */
package com.melbeno.pockettarneeb.packets;

public class VotePacket
{
	public VotePacket()
	{
	}
	
	public VotePacket(int index, boolean vote)
	{
		this.index = (byte)index;
		this.vote = vote;
	}
	
	public byte index; 
	public boolean vote;
}
