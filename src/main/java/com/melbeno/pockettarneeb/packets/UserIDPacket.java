/*
 * Wraps a single id string, null when built with the empty constructor.
 */
package com.melbeno.pockettarneeb.packets;

public class UserIDPacket
{
	public UserIDPacket()
	{
	}
	
	public UserIDPacket(String id)
	{
		this.id = id;
	}
	
	public String id;
}
