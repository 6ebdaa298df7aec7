/*
 * Carries a single spectate flag, false when built with the empty constructor.
 */
package com.melbeno.pockettarneeb.packets;

public class ReportChatPacket
{
	public ReportChatPacket()
	{
	}
	
	public ReportChatPacket(boolean spectate)
	{
		this.spectate = spectate;
	}
	
	public boolean spectate;
}
