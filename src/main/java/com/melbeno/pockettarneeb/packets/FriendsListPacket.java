/*
 * Carries an array of string ids, held as passed.
 */
package com.melbeno.pockettarneeb.packets;

public class FriendsListPacket {
	public String[] ids;

	public FriendsListPacket() {
	}

	public FriendsListPacket(String[] ids) {
		this.ids = ids;
	}
}
