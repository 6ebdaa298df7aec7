/*
 * Wraps user information with a version int and a platform code narrowed to byte; the information
 * object is kept by reference.
 */
package com.melbeno.pockettarneeb.packets;

public class UserLoginPacket
{
	public UserLoginPacket()
	{
	}
	
	public UserLoginPacket(UserInformationPacket information, int version, int platform)
	{
		this.information = information;
		this.version = version;
		this.platform = (byte)platform;
	}
	
	public UserInformationPacket information;
	public int version;
	public byte platform;
}
