package com.melbeno.pockettarneeb.packets;

/**
 * Has no constructor; every field is assigned directly. spectatorsCount is a short, so it cannot
 * hold counts above 32767.
 */
public class OnlineGamePacket {
	/* Team points. */
	public int[] points;

	/* Name of the game. */
	public String name;

	/* Seat occupancies. */
	public byte[] seats;

	/* ID. */
	public int gameID;

	/* Time limit per turn. */
	public byte timeLimit;

	/* Game mode. */
	public byte gameMode;

	/* Rank limit. */
	public byte rank;

	/* Chat permission. */
	public boolean chat;

	/* Can spectate. */
	public boolean spectators;

	/* Can join. */
	public boolean canJoin;

	/* Is locked. */
	public boolean locked;

	/* Tournament marker. */
	public boolean tournament;

	/* Round number. */
	public byte roundNumber;

	/* Count of visitors. */
	public short spectatorsCount;

	/* User has visited this game before. */
	public boolean visited;
}
