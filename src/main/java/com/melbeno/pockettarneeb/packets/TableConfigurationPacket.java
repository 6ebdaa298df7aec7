/*
 * Pairs a camera index, narrowed to byte, with an array of player information packets stored by
 * reference; that player type comes from the singular packet package, not this one.
 */
package com.melbeno.pockettarneeb.packets;

import com.melbeno.pockettarneeb.packet.PlayerInformationPacket;

public class TableConfigurationPacket
{
	public TableConfigurationPacket()
	{
	}
	
	public TableConfigurationPacket(int cameraIndex, PlayerInformationPacket[] players)
	{
		this.cameraIndex = (byte)cameraIndex;
		this.players = players;
	}
	
	public byte cameraIndex;
	public PlayerInformationPacket[] players;
}
