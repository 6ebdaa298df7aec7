package com.melbeno.pockettarneeb.packets;

public class DoubleQuestionPacket {
	/*
	 * The answer to the question, double or redouble
	 * */
	public boolean redouble;

	/**
	 * The empty constructor leaves redouble false.
	 */
	public DoubleQuestionPacket() {
	}

	public DoubleQuestionPacket(boolean redouble) {
		this.redouble = redouble;
	}
}
