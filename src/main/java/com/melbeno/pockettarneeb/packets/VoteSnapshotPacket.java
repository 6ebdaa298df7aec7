/*
 * Holds index and votes byte arrays, both kept by reference, plus type and tmp values narrowed to
 * byte.
 */
package com.melbeno.pockettarneeb.packets;

public class VoteSnapshotPacket
{
	public VoteSnapshotPacket()
	{
	}
	
	public VoteSnapshotPacket(byte[] index, byte[] votes, int type, int tmp)
	{
		this.index = index;
		this.votes = votes;
		this.type = (byte)type;
		this.tmp = (byte)tmp;
	}
	
	public byte[] index; 
	public byte[] votes; 
	public byte type;
	public byte tmp;
}
