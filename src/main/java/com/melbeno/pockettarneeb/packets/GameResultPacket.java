package com.melbeno.pockettarneeb.packets;

public class GameResultPacket {
	/*
	 * Rank of each player.
	 * */
	public byte[] rank;

	public GameResultPacket() {
	}

	/**
	 * The array is kept by reference, not copied.
	 */
	public GameResultPacket(byte[] rank) {
		this.rank = rank;
	}
}
