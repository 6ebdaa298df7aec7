package com.melbeno.pockettarneeb.packets;

public class PlayerInformationPacket {
	/*
	 * Rank of the player.
	 * */
	public byte rank;

	/*
	* User is an administrator.
	* */
	public boolean admin;

	/*
	 * Index of the player.
	 * */
	public byte index;

	/*
	 * Player is an AI.
	 * */
	public boolean ai;

	public UserInformationPacket information;

	public PlayerInformationPacket() {
	}

	/**
	 * Leaves rank at 0 and admin false; index is narrowed to a byte.
	 */
	public PlayerInformationPacket(int index, boolean ai, UserInformationPacket information) {
		this.index = (byte) index;
		this.ai = ai;
		this.information = information;
	}
}
