/*
 * Carries one int id; the empty constructor leaves it zero.
 */
package com.melbeno.pockettarneeb.packets;

public class OnlineGameDetailsRequestPacket {
	/* ID. */
	public int id;

	public OnlineGameDetailsRequestPacket() {
	}

	public OnlineGameDetailsRequestPacket(int id) {
		this.id = id;
	}
}
