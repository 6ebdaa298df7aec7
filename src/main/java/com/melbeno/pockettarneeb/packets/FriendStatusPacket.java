/*
 * Pairs a string id with an int status code.
 */
package com.melbeno.pockettarneeb.packets;

public class FriendStatusPacket {
	public String id;
	public int status;

	public FriendStatusPacket() {
	}

	public FriendStatusPacket(String id, int status) {
		this.id = id;
		this.status = status;
	}
}
