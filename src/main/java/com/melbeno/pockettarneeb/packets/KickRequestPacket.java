package com.melbeno.pockettarneeb.packets;

public class KickRequestPacket {
	/*
	 * Index of player who requested this.
	 * */
	public byte index;

	/*
	 * User id of the player to kick.
	 * */
	public int userId;

	public KickRequestPacket() {
	}

	/**
	 * index is narrowed to a byte; userId stays a full int.
	 */
	public KickRequestPacket(int index, int userId) {
		this.index = (byte) index;
		this.userId = userId;
	}
}
