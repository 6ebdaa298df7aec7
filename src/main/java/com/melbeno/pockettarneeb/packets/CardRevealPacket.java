package com.melbeno.pockettarneeb.packets;

public class CardRevealPacket {
	/*
	 * Index of players whose card is revealed.
	 * */
	public byte index;

	/*
	 * Card value.
	 * */
	public byte card;

	public CardRevealPacket() {
	}

	/**
	 * Both values are narrowed to bytes.
	 */
	public CardRevealPacket(int index, int card) {
		this.index = (byte) index;
		this.card = (byte) card;
	}
}
