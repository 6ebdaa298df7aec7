package com.melbeno.pockettarneeb.packets;

public class GameSnapshotPacket {
	public byte[] handCards;
	public RoundPropertiesPacket properties;
	public byte roundNumber;
	public byte turnIndex;
	public byte[] tricks;
	public byte roundsPlayed;
	/**
	 * These are declared as Object arrays, so the field type does not restrict what the elements
	 * hold.
	 */
	public Object[] scorePackets;
	public Object[] callPackets;
	public byte[] tableCards;
	public byte firstTableCard;
	public boolean powerPlayAvailable;
	public boolean roundStarted;
}
