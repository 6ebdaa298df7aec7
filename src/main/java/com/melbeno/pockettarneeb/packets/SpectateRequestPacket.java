package com.melbeno.pockettarneeb.packets;

public class SpectateRequestPacket
{
	public SpectateRequestPacket()
	{
	}
	
	/**
	 * gameID stays a full int, like the gameID field in MelteLioPacket.
	 */
	public SpectateRequestPacket(int gameID)
	{
		this.gameID = gameID;
	}
	
	public int gameID;
}
