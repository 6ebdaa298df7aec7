package com.melbeno.pockettarneeb.packets;

public class CreateGamePacket {
	/*
	 * Time limit per turn.
	 * */
	public byte timeLimit;

	/*
	 * Game mode.
	 * */
	public byte gameMode;

	/*
	 * Rank limit.
	 * */
	public byte rank;

	/*
	 * Chat permission.
	 * */
	public boolean chat;

	/*
	 * Spectators.
	 * */
	public boolean spectators;

	/*
	 * Password of new game.
	 * */
	public String password;

	/*
	 * Game boost.
	 * */
	public int boost;

	public CreateGamePacket() {
	}

	/**
	 * timeLimit, gameMode and rank are narrowed to bytes, so 200 becomes -56. Note that spectators
	 * comes before chat in the parameters.
	 */
	public CreateGamePacket(int timeLimit, int gameMode, int rank, String password, boolean grantSpectators,
			boolean grantChat, int boost) {
		this.timeLimit = (byte) timeLimit;
		this.gameMode = (byte) gameMode;
		this.rank = (byte) rank;
		this.password = password;
		spectators = grantSpectators;
		chat = grantChat;
		this.boost = boost;
	}
}
