package com.melbeno.pockettarneeb.packets;

public class NewRoundPacket {
	/*
	 * Round number.
	 * */
	public byte number;

	/*
	* Round multiplier.
	* */
	public byte multiplier;

	/*
	 * Round point modes of each player.
	 * */
	public int[] pointsMode;

	public NewRoundPacket() {
	}

	/**
	 * number and multiplier are narrowed to bytes, so a multiplier of 128 becomes -128. pointsMode
	 * is kept by reference.
	 */
	public NewRoundPacket(int number, int multiplier, int[] pointsMode) {
		this.number = (byte) number;
		this.multiplier = (byte) multiplier;
		this.pointsMode = pointsMode;
	}
}
