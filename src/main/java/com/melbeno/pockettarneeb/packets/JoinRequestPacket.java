package com.melbeno.pockettarneeb.packets;

public class JoinRequestPacket {
	/*
	 * Password of the game to join.
	 * */
	public String password;

	/*
	 * Game ID of the game to join.
	 * */
	public int gameID;

	/*
	 * User wants to reserve a spot.
	 * */
	public boolean reservation;

	/*
	 * Can see and select team number.
	 * */
	public boolean teamSelection;

	/*
	 * Boost.
	 * */
	public int boost;

	/**
	 * Leaves teamSelection false, unlike the shorter constructors, which default it to true.
	 */
	public JoinRequestPacket() {
	}

	/**
	 * Defaults teamSelection to true and password to null.
	 */
	public JoinRequestPacket(int gameID, boolean reservation, int boost) {
		this(gameID, reservation, boost, true);
	}

	public JoinRequestPacket(int gameID, boolean reservation, int boost, boolean teamSelection) {
		this(gameID, reservation, boost, teamSelection, null);
	}

	public JoinRequestPacket(int gameID, boolean reservation, int boost, boolean teamSelection, String password) {
		this.gameID = gameID;
		this.reservation = reservation;
		this.boost = boost;
		this.teamSelection = teamSelection;
		this.password = password;
	}
}
