/*
 * Holds one spectator count as a full int, zero when built empty.
 */
package com.melbeno.pockettarneeb.packets;

public class SpectatorsCountPacket
{
	public SpectatorsCountPacket()
	{
	}
	
	public SpectatorsCountPacket(int count)
	{
		this.count = count;
	}
	
	public int count;
}
