package com.melbeno.pockettarneeb.packets;

public class ReportPacket {
	/*
	 * User id of the reported player.
	 * */
	public int userId;

	/*
	 * Report reasons: cursing, bad calls, cheating.
	 * */
	public boolean curse;
	public boolean calls;
	public boolean cheat;

	public ReportPacket() {
	}

	/**
	 * Stores every argument as given; the id stays a full int, like KickRequestPacket.userId.
	 */
	public ReportPacket(int userId, boolean curse, boolean calls, boolean cheat) {
		this.userId = userId;
		this.curse = curse;
		this.calls = calls;
		this.cheat = cheat;
	}
}
