/*
 * Plain user record of two IDs, avatar, name, xp, rp and a stats array, with no constructor
 * declared.
 */
package com.melbeno.pockettarneeb.packets;

public class UserInformationPacket
{
	public String userID;
	public String deviceID;
	
	public String avatar;
	public String name;
	public int xp; 
	public int rp; 
	public int[] stats;
}
