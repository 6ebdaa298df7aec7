/*
 * Carries an index and a color, both cast from int to byte by the constructor.
 */
package com.melbeno.pockettarneeb.packets;

public class FarshRevealPacket {
	public byte index;
	public byte color;

	public FarshRevealPacket() {
	}

	public FarshRevealPacket(int index, int color) {
		this.index = (byte) index;
		this.color = (byte) color;
	}
}
