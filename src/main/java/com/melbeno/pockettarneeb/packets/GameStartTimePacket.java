package com.melbeno.pockettarneeb.packets;

public class GameStartTimePacket {
	/*
	 * Time at which the game starts.
	 * */
	public long timestamp;

	public GameStartTimePacket() {
	}

	public GameStartTimePacket(long timestamp) {
		this.timestamp = timestamp;
	}
}
