package com.melbeno.pockettarneeb.packets;

public class CommentPacket {
	/*
	 * Index of player who requested this.
	 * */
	public byte index;

	/*
	 * Comment index.
	 * */
	public byte comment;

	/*
	 * Answer (suit) given to a question comment.
	 * */
	public byte question;

	public CommentPacket() {
	}

	public CommentPacket(int index, byte comment) {
		// Narrowed to a byte, so only values from -128 to 127 survive unchanged.
		this.index = (byte) index;
		this.comment = comment;
	}

	/**
	 * All three values are narrowed to bytes.
	 */
	public CommentPacket(int index, int comment, int question) {
		this.index = (byte) index;
		this.comment = (byte) comment;
		this.question = (byte) question;
	}
}
