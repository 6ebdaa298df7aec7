/*
 * Wraps a rank array, stored as passed without copying.
 */
package com.melbeno.pockettarneeb.packets;

public class GameResultPacket {
	/*
	 * Rank of each player.
	 * */
	public int[] rank;

	public GameResultPacket() {
	}

	public GameResultPacket(int[] rank) {
		this.rank = rank;
	}
}
