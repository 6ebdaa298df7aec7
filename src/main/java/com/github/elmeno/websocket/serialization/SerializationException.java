package com.github.elmeno.websocket.serialization;

/**
 * Generic exception thrown when serialization/deserialization failed.
 */
public class SerializationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Only a fixed message; no cause or custom text can be attached.
	 */
	public SerializationException() {
		super("Unable to (de)serialize.");
	}
}
