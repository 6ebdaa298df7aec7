/*
 * Carries an index, a card array, a cancel flag and a limit. The constructor casts index and limit
 * to byte, so values past 127 wrap.
 */
package com.melbeno.pockettarneeb.packets;

public class FarshPacket {
	public byte index;
	public int[] cards;
	public boolean canCancel;
	public byte limit;

	public FarshPacket() {
	}

	public FarshPacket(int index, int[] cards, boolean canCancel, int limit) {
		this.index = (byte) index;
		this.cards = cards;
		this.canCancel = canCancel;
		this.limit = (byte) limit;
	}
}
