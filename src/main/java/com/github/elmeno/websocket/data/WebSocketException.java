package com.github.elmeno.websocket.data;

/**
 * Generic exception for errors occurring on a web socket.
 */
public class WebSocketException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so callers need not catch it; this form supplies a fixed message.
	 */
	public WebSocketException() {
		this("Error occured on web socket.");
	}

	public WebSocketException(final String message) {
		super(message);
	}

	public WebSocketException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
