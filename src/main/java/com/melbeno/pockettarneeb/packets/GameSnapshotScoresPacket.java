package com.melbeno.pockettarneeb.packets;

public class GameSnapshotScoresPacket {
	/**
	 * Declared as an Object array like GameSnapshotPacket.scorePackets; elements may be null.
	 */
	public Object[] scorePackets;

	public GameSnapshotScoresPacket() {
	}

	/**
	 * The array is kept by reference, not copied.
	 */
	public GameSnapshotScoresPacket(Object[] scorePackets) {
		this.scorePackets = scorePackets;
	}
}
