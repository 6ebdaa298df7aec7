package com.melbeno.pockettarneeb.packets;

public class ChatPacket {
	/*
	* ID of player who sent this.
	* */
	public int id;

	/*
	 * Chat message.
	 * */
	public String message;

	/*
	 * Name of the player who sent this.
	 * */
	public String name;

	/*
	 * Index of player who sent this.
	 * */
	public byte index;

	/*
	 * This is a spectate message.
	 * */
	public boolean spectate;

	/*
	* True if administrator chat.
	* */
	public boolean admin = false;

	/**
	 * transient, so it is not serialized with the packet.
	 */
	public transient Object user;

	public ChatPacket() {
	}

	/**
	 * Leaves admin false; only direct assignment sets it.
	 */
	public ChatPacket(int id, String message, String name, int index, boolean spectate) {
		this.id = id;
		this.message = message;
		this.name = name;
		this.index = (byte) index;
		this.spectate = spectate;
	}

	/**
	 * Sent by a player; name and index are left for the receiving end to fill in.
	 */
	public ChatPacket(int id, String message, boolean spectate) {
		this.id = id;
		this.message = message;
		this.spectate = spectate;
	}
}
