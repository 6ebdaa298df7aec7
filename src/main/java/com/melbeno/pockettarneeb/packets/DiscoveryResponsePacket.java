/*
 * Reply sent by GameServerDiscoveryHandler and decoded by GameClientDiscoveryHandler during LAN
 * discovery.
 */
package com.melbeno.pockettarneeb.packets;

public class DiscoveryResponsePacket {
    public byte gameMode;
    public byte timeLimit;
	public short version;
	public boolean newGame;
	public String name;
}
