package com.melbeno.pockettarneeb.packets;

public class VoteRequestPacket
{
	public VoteRequestPacket()
	{
	}
	
	/**
	 * The constructor never sets admin, so it stays false unless assigned afterwards.
	 */
	public VoteRequestPacket(int index, int type, int tmp)
	{
		this.index = (byte)index;
		this.type = (byte)type;
		this.tmp = (byte)tmp;
	}
	
	public boolean admin;
	public byte index;
	public byte type;
	public byte tmp;
}
