/*
 * FilterException whose only constructor fixes its carried boolean to true.
 */
package com.melbeno.pockettarneeb.gui.multiplayer.filter.exception;

public class TrueFilterException extends FilterException {

	public TrueFilterException() {
		super(true);
	}
}
