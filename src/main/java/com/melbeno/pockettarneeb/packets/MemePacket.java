package com.melbeno.pockettarneeb.packets;

public class MemePacket {
	/*
	 * Meme index that is to be used.
	 * */
	public byte meme;

	/*
	 * Index of the target player whom this meme was targeted to.
	 * */
	public byte target;

	public MemePacket() {
	}

	/**
	 * Both values are narrowed to bytes, so values above 127 wrap.
	 */
	public MemePacket(int meme, int target) {
		this.meme = (byte) meme;
		this.target = (byte) target;
	}
}
