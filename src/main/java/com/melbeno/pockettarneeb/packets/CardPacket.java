package com.melbeno.pockettarneeb.packets;

public class CardPacket {
	/*
	 * Card value.
	 * */
	public byte card;

	/*
	 * Index of players whose card is this.
	 * */
	public byte index;

	/*
	 * Power card.
	 * */
	public boolean power;

	public CardPacket() {
	}

	/**
	 * Leaves power false, and index is narrowed to a byte.
	 */
	public CardPacket(byte card, int index) {
		this.card = card;
		this.index = (byte) index;
	}

	public CardPacket(byte card, int index, boolean power) {
		this.card = card;
		this.index = (byte) index;
		this.power = power;
	}
}
