/*
 * Abstract checked exception carrying one boolean, fixed by each subclass and read back through
 * a().
 */
package com.melbeno.pockettarneeb.gui.multiplayer.filter.exception;

public abstract class FilterException extends Exception {
	private boolean value;

	public FilterException(boolean value) {
		super();

		this.value = value;
	}

	public boolean a() {
		return value;
	}
}
