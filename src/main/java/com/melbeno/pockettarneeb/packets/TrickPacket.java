/*
 * Holds a trick index and, optionally, a total trick count, both as bytes; the one-argument
 * constructor leaves totalTricks at zero.
 */
package com.melbeno.pockettarneeb.packets;

public class TrickPacket
{
	public TrickPacket()
	{
	}
	
	public TrickPacket(int trickIndex)
	{
		this.trickIndex = (byte)trickIndex;
	}
	
	public byte trickIndex;

	/**
	 * Both values narrow to byte.
	 */
	public TrickPacket(int trickIndex, int totalTricks)
	{
		this.trickIndex = (byte)trickIndex;
		this.totalTricks = (byte)totalTricks;
	}
	
	public byte totalTricks;
}
