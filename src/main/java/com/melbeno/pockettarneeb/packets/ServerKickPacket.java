/*
 * Holds a single reason code, narrowed to one byte by the int constructor.
 */
package com.melbeno.pockettarneeb.packets;

public class ServerKickPacket
{
	public ServerKickPacket()
	{
	}
	
	public ServerKickPacket(int reason)
	{
		this.reason = (byte)reason;
	}
	
	public byte reason;
}
