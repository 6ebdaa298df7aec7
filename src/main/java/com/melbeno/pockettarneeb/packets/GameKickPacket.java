/*
 * Single-field packet; the empty constructor leaves ban false.
 */
package com.melbeno.pockettarneeb.packets;

public class GameKickPacket {
	/*
	 * Banned (true) or not.
	 * */
	public boolean ban;

	public GameKickPacket() {
	}

	public GameKickPacket(boolean ban) {
		this.ban = ban;
	}
}
