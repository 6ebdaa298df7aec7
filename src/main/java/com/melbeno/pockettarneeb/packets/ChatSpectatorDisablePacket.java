package com.melbeno.pockettarneeb.packets;

public class ChatSpectatorDisablePacket {
	/*
	 * Minimum level needed to chat as a spectator.
	 * */
	public int minLevel;

	public ChatSpectatorDisablePacket() {
	}
}
