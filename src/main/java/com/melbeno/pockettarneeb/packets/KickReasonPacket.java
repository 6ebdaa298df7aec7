/*
 * The server sends this kick reason just before it closes the connection.
 */
package com.melbeno.pockettarneeb.packets;

public class KickReasonPacket {
	/*
	 * Reason of the kick.
	 * */
	public byte reason;

	public KickReasonPacket() {
	}

	public KickReasonPacket(int reason) {
		// Values above 127 wrap negative, which MultiplayerGame treats as no reason.
		this.reason = (byte) reason;
	}
}
