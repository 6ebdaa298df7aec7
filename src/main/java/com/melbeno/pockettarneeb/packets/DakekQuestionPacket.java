package com.melbeno.pockettarneeb.packets;

public class DakekQuestionPacket {
	/*
	 * The answer to the question, dakek
	 * */
	public boolean answer;

	/**
	 * The empty constructor leaves answer false.
	 */
	public DakekQuestionPacket() {
	}

	public DakekQuestionPacket(boolean answer) {
		this.answer = answer;
	}
}
