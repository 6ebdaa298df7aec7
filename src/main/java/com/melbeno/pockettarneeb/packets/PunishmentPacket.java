/*
 * Holds a text message, an rp amount and a ui flag, each assigned unchanged by the constructor.
 */
package com.melbeno.pockettarneeb.packets;

public class PunishmentPacket
{
	public PunishmentPacket()
	{
	}
	
	public PunishmentPacket(String text, int rp, boolean ui)
	{
		this.text = text;
		this.rp = rp;
		this.ui = ui;
	}
	
	public String text;
	public int rp;
	public boolean ui;
}
