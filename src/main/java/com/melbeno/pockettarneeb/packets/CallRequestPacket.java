package com.melbeno.pockettarneeb.packets;

public class CallRequestPacket {
	/*
	 * Call options to be allowed for the player.
	 * */
	public int[] calls;

	/*
	 * Comments that can be used for this call.
	 * */
	public int[] comments;

	/*
	 * Pass is allowed.
	 * */
	public boolean canPass;

	/*
	 * Helper pass is allowed.
	 * */
	public boolean canPassHelper;

	/*
	 * Double will be allowed.
	 * */
	public boolean canDouble;

	/*
	 * Redouble will be allowed.
	 * */
	public boolean canRedouble;

	public CallRequestPacket() {
	}

	/**
	 * comments is the last parameter though it is declared second; the flags follow field order
	 * and both arrays are kept by reference.
	 */
	public CallRequestPacket(int[] calls, boolean pass, boolean passHelper, boolean dbl,
			boolean rdbl, int[] comments) {
		this.calls = calls;
		this.comments = comments;
		canPass = pass;
		canPassHelper = passHelper;
		canDouble = dbl;
		canRedouble = rdbl;
	}
}
