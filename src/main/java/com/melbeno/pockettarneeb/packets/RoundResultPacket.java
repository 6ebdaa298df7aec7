/*
 * Bundles a round's properties packet with tricks and points arrays and a round number; the
 * properties object and both arrays are kept by reference.
 */
package com.melbeno.pockettarneeb.packets;

public class RoundResultPacket
{
	public RoundResultPacket()
	{
	}
	
	public RoundResultPacket(RoundPropertiesPacket properties, byte[] tricks, int[] points, int roundNumber)
	{
		this.properties = properties;
		this.tricks = tricks;
		this.points = points;
		// Narrowed to byte, so a round number above 127 wraps to a negative value.
		this.roundNumber = (byte)roundNumber;
	}
	
	public RoundPropertiesPacket properties;
	public byte[] tricks;
	public int[] points;
	public byte roundNumber;
}
