/*
 * Carries a text plus xp, rp and coin amounts and two flags. The full constructor copies each
 * argument into its field, and the empty one leaves defaults.
 */
package com.melbeno.pockettarneeb.packets;

public class CompensationPacket {
	public String text;
	public int xp;
	public int rp;
	public int coins;
	public boolean win;
	public boolean ui;

	public CompensationPacket() {
	}

	public CompensationPacket(String text, int xp, int rp, int coins, boolean win, boolean ui) {
		this.text = text;
		this.xp = xp;
		this.rp = rp;
		this.coins = coins;
		this.win = win;
		this.ui = ui;
	}
}
