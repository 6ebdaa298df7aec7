/*
 * Invite details as bare fields; the implicit no-arg constructor leaves them to be filled
 * afterwards.
 */
package com.melbeno.pockettarneeb.packets;

public class FriendGameInvitePacket {
	public String tableName;
	public String friendName;
	public String password;
	public int gameID;
	public byte rank;
	public byte gameMode;
	public byte timeLimit;
	public boolean chat;
}
