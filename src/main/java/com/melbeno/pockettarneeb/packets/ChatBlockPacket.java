package com.melbeno.pockettarneeb.packets;

public class ChatBlockPacket {
	/*
	 * Seconds left until the chat block ends.
	 * */
	public long secondsLeft;

	public ChatBlockPacket() {
	}

	public ChatBlockPacket(long secondsLeft) {
		this.secondsLeft = secondsLeft;
	}
}
