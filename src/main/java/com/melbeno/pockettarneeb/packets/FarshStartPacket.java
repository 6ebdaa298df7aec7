/*
 * Carries a byte index, cast from int, and a boolean me flag.
 */
package com.melbeno.pockettarneeb.packets;

public class FarshStartPacket {
	public byte index;
	public boolean me;

	public FarshStartPacket() {
	}

	public FarshStartPacket(int index, boolean me) {
		this.index = (byte) index;
		this.me = me;
	}
}
