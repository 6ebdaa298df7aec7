package com.melbeno.pockettarneeb.packets;

/**
 * First packet a client sends on a table connection. The server accepts it only when metadata,
 * token and gameId are all set.
 */
public class PlayerIdentityPacket {
	/*
	 * Player metadata (JSON) the seat is built from.
	 * */
	public String metadata;

	/*
	 * Session token of the player.
	 * */
	public String token;

	/*
	 * ID of the game to join.
	 * */
	public String gameId;

	/*
	 * Team the player asks for.
	 * */
	public int team;

	/*
	 * Watches the table without taking a seat (a spectator's session).
	 * */
	public boolean spectate;

	public PlayerIdentityPacket() {
	}

	public PlayerIdentityPacket(String metadata, String token, String gameId, int team) {
		this.metadata = metadata;
		this.token = token;
		this.gameId = gameId;
		this.team = team;
	}
}
