package com.melbeno.pockettarneeb.packets;

public class GameRewardResultPacket {
	public GameResultPacket result;
	public RewardPacket reward;
	public byte won;
	public byte lost;
	public boolean doubleXp;
	public int boost;

	public GameRewardResultPacket() {
	}

	/**
	 * Nested packets are held by reference; won and lost are bytes, limited to -128 through 127.
	 */
	public GameRewardResultPacket(GameResultPacket result, RewardPacket reward, byte won, byte lost,
			boolean doubleXp, int boost) {
		this.result = result;
		this.reward = reward;
		this.won = won;
		this.lost = lost;
		this.doubleXp = doubleXp;
		this.boost = boost;
	}
}
