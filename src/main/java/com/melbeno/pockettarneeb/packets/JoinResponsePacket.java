package com.melbeno.pockettarneeb.packets;

public class JoinResponsePacket {
	/*
	 * Game ID that is related to this response.
	 * */
	public int gameID;

	/*
	 * Response code.
	 * */
	public byte response;

	public JoinResponsePacket() {
	}

	/**
	 * responseCode is narrowed to a byte, so codes above 127 wrap to negative.
	 */
	public JoinResponsePacket(int gameID, int responseCode) {
		this.gameID = gameID;
		response = (byte) responseCode;
	}
}
