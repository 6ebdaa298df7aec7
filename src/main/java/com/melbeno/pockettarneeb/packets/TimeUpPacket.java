/*
 * Carries one index, narrowed to a byte by the constructor.
 */
package com.melbeno.pockettarneeb.packets;

public class TimeUpPacket
{
	public TimeUpPacket()
	{
	}
	
	public TimeUpPacket(int index)
	{
		this.index = (byte)index;
	}
	
	public byte index;
}
