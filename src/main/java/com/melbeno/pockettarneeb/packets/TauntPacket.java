/*
 * Records a taunt code with source and target indices, each narrowed to one byte.
 */
package com.melbeno.pockettarneeb.packets;

public class TauntPacket
{
	public TauntPacket()
	{
	}
	
	public TauntPacket(int taunt, int source, int target)
	{
		this.taunt = (byte)taunt;
		this.source = (byte)source;
		this.target = (byte)target;
	}
	
	public byte taunt;
	public byte source;
	public byte target;
}
