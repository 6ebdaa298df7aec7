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
	
	/**
	 * A request without the tmp value; index and type narrow to byte.
	 */
	public VoteRequestPacket(int index, int type)
	{
		this.index = (byte)index;
		this.type = (byte)type;
	}
	
	public boolean admin;
	public byte index;
	public byte type;
	public byte tmp;
}
