package com.melbeno.pockettarneeb.packets;

/**
 * Has no constructor; fields are assigned directly. seats[] is the same type as byte[].
 */
public class OnlineGameDetailsPacket {
	/* ID. */
	public int id;

	/* Seat occupancies. */
	public byte seats[];

	/* Info of users. */
	public UserInformationPacket[] info;
	
	/* Team points. */
	public int[] points;
}
