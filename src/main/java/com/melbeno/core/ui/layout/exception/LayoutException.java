package com.melbeno.core.ui.layout.exception;

/**
 * A layout element or attribute is invalid. LayoutBuilder logs the message and goes on with the
 * rest of the layout.
 */
public class LayoutException extends RuntimeException {

	public LayoutException(String message) {
		super(message);
	}
}
