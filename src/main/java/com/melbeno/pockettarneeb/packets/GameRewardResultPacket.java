/*
 * Bundles a game result with reward figures. Each constructor fills a different subset of fields
 * and leaves the rest at their defaults, so readers must know which constructor built it.
 */
package com.melbeno.pockettarneeb.packets;

public class GameRewardResultPacket {
	public GameResultPacket result;
	public RewardPacket reward;
	public byte won;
	public byte lost;
	public boolean doubleXp;
	public int boost;
	public int coins;
	public int xp;
	public int rp;
	public float rpMultiplier;
	public boolean doubleCoins;

	public GameRewardResultPacket() {
	}

	/**
	 * Leaves coins, xp, rp, rpMultiplier and doubleCoins at zero or false.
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

	/**
	 * won and lost are narrowed to bytes; the rest is stored as given.
	 */
	public GameRewardResultPacket(GameResultPacket result, int coins, int xp, int rp, int won, int lost,
			boolean doubleXp, boolean doubleCoins, float rpMultiplier) {
		// This path leaves reward null and boost zero.
		this.result = result;
		this.coins = coins;
		this.xp = xp;
		this.rp = rp;
		this.won = (byte) won;
		this.lost = (byte) lost;
		this.doubleXp = doubleXp;
		this.doubleCoins = doubleCoins;
		this.rpMultiplier = rpMultiplier;
	}
}
