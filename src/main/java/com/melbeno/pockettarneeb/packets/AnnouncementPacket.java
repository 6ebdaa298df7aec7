package com.melbeno.pockettarneeb.packets;

public class AnnouncementPacket {
	/*
	* Title of announcement.
	* */
	public String title;

	/*
	* Body message of announcement.
	* */
	public String message;

	/*
	* Button label of announcement.
	* */
	public String buttonLabel;

	/*
	* URL of button of announcement.
	* */
	public String buttonUrl;

	/**
	 * Leaves all four strings null until they are set.
	 */
	public AnnouncementPacket() {
	}

	/**
	 * Arguments are stored unchanged, in declaration order.
	 */
	public AnnouncementPacket(String title, String message, String buttonLabel, String buttonUrl) {
		this.title = title;
		this.message = message;
		this.buttonLabel = buttonLabel;
		this.buttonUrl = buttonUrl;
	}
}
