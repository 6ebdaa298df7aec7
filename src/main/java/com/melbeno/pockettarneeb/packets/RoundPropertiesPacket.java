/*
 * Describes a round's call, caller and starting seat indices, call color and multiplier, each
 * narrowed from int to a single byte.
 */
package com.melbeno.pockettarneeb.packets;

public class RoundPropertiesPacket
{
	public RoundPropertiesPacket()
	{
	}
	
	public RoundPropertiesPacket(int call, int callerIndex, int startIndex, int callColor, int multiplier)
	{
		// The (byte) cast keeps only the low 8 bits, so values above 127 wrap to negatives; for
		// example, 130 is stored as -126.
		this.call = (byte)call;
		this.callerIndex = (byte)callerIndex;
		this.startIndex = (byte)startIndex;
		this.callColor = (byte)callColor;
		this.multiplier = (byte)multiplier;
	}
	
	public byte call;
	public byte callerIndex;
	public byte startIndex;
	public byte callColor;
	public byte multiplier;
}
