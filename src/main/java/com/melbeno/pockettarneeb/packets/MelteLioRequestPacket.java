/*
 * Pairs a modes array with a newOnly flag; the array is stored by reference, not copied.
 */
package com.melbeno.pockettarneeb.packets;

public class MelteLioRequestPacket
{
	public MelteLioRequestPacket()
	{
	}
	
	public MelteLioRequestPacket(int[] modes, boolean newOnly)
	{
		this.modes = modes;
		this.newOnly = newOnly;
	}
	
	public int[] modes;
	public boolean newOnly;
}
