package com.melbeno.pockettarneeb.packets;

public class CallPacket {
	/*
	 * Bid Value.
	 * */
	public byte call;

	/*
	 * Index of players whose bid is this.
	 * */
	public byte index;

	/*
	 * Temporary call.
	 * */
	public byte tmpCall;

	public CallPacket() {
	}

	/**
	 * Leaves tmpCall at 0; index keeps only its low 8 bits, so 200 becomes -56.
	 */
	public CallPacket(byte call, int index) {
		this.call = call;
		this.index = (byte) index;
	}

	public CallPacket(byte call, int index, byte tmpCall) {
		this.call = call;
		this.index = (byte) index;
		this.tmpCall = tmpCall;
	}
}
