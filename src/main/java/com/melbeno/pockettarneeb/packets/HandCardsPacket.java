package com.melbeno.pockettarneeb.packets;

public class HandCardsPacket {
	/*
	 * User's hand card values.
	 * */
	public byte[] cards;

	public HandCardsPacket() {
	}

	/**
	 * The array is kept by reference, not copied.
	 */
	public HandCardsPacket(byte[] cards) {
		this.cards = cards;
	}
}
