/*
 * Bare fields covering hand and table cards, round properties, turn, tricks and flags.
 * scorePackets and callPackets are typed Object[], so their elements are not type-checked.
 */
package com.melbeno.pockettarneeb.packets;

import com.melbeno.pockettarneeb.packet.RoundPropertiesPacket;

public class GameSnapshotPacket {
	public int[] handCards;
	public RoundPropertiesPacket properties;
	public byte roundNumber;
	public byte turnIndex;
	public int[] tricks;
	public byte roundsPlayed;
	public Object[] scorePackets;
	public Object[] callPackets;
	public int[] tableCards;
	public byte firstTableCard;
	public boolean powerPlayAvailable;
	public boolean roundStarted;
}
