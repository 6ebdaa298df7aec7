/*
 * Pairs a seat index with a time value, both narrowed to byte, so times above 127 wrap.
 */
package com.melbeno.pockettarneeb.packets;

public class SeatTimerPacket
{
	public SeatTimerPacket()
	{
	}
	
	public SeatTimerPacket(int index, int time)
	{
		this.index = (byte)index;
		this.time = (byte)time;
	}
	
	public byte index;
	public byte time;
}
