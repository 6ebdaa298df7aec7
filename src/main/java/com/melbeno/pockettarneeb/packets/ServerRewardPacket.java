/*
 * Same cash, xp and rp layout as RewardPacket, with all three stored as full ints without
 * narrowing.
 */
package com.melbeno.pockettarneeb.packets;

public class ServerRewardPacket
{
	public ServerRewardPacket()
	{
	}
	
	public ServerRewardPacket(int cash, int xp, int rp)
	{
		this.cash = cash;
		this.xp = xp;
		this.rp = rp;
	}
	
	public int cash;
	public int xp;
	public int rp;
}
