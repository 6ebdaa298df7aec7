package com.melbeno.pockettarneeb.packets;

public class SuitNotificationPacket {
	/*
	 * Suit (color) to be shown.
	 * */
	public byte color;

	public SuitNotificationPacket() {
	}

	public SuitNotificationPacket(int color) {
		// Narrowed to a byte.
		this.color = (byte) color;
	}
}
