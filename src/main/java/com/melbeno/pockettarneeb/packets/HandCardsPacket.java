/*
 * Carries one int array of cards, stored as passed without copying.
 */
package com.melbeno.pockettarneeb.packets;

public class HandCardsPacket {
	/*
	 * User's hand card values.
	 * */
	public int[] cards;

	public HandCardsPacket() {
	}

	public HandCardsPacket(int[] cards) {
		this.cards = cards;
	}
}
