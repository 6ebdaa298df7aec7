/*
 * Carries one string id, set by the constructor or left null.
 */
package com.melbeno.pockettarneeb.packets;

public class FriendGameInviteRequestPacket {
	public String id;

	public FriendGameInviteRequestPacket() {
	}

	public FriendGameInviteRequestPacket(String id) {
		this.id = id;
	}
}
