/*
 * Carries a stats selector, a value and an add flag, all kept exactly as they were given to the
 * constructor.
 */
package com.melbeno.pockettarneeb.packets;

public class ServerStatsPacket
{
	public ServerStatsPacket()
	{
	}
	
	public ServerStatsPacket(boolean add, int stats, int value)
	{
		this.add = add;
		this.stats = stats;
		this.value = value;
	}
	
	public boolean add;
	public int stats;
	public int value;
}
