/*
 * Holds cash, xp and rp as full int values, with none of them narrowed to byte.
 */
package com.melbeno.pockettarneeb.packets;

public class RewardPacket
{
	public RewardPacket()
	{
	}
	
	public RewardPacket(int cash, int xp, int rp)
	{
		this.cash = cash;
		this.xp = xp;
		this.rp = rp;
	}
	
	public int cash;
	public int xp;
	public int rp;
}
