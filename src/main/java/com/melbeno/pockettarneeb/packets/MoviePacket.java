package com.melbeno.pockettarneeb.packets;

public class MoviePacket {
	/*
	 * Movie index that is to be played.
	 * */
	public byte movie;

	/*
	 * Index of the target player whom this movie was targeted to.
	 * */
	public byte target;

	public MoviePacket() {
	}

	/**
	 * Both values are narrowed to bytes, so values above 127 wrap.
	 */
	public MoviePacket(int movie, int target) {
		this.movie = (byte) movie;
		this.target = (byte) target;
	}
}
