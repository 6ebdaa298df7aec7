package com.melbeno.pockettarneeb.packets;

/**
 * Reward of an offline round (round true) or of a whole offline game (round false).
 */
public class OfflineRewardPacket {
	public int xp;
	public boolean round;
	public boolean win;
	public boolean lose;
	public boolean kaboot;

	public OfflineRewardPacket() {
	}
}
