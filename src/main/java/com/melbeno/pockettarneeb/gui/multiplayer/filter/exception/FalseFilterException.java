/*
 * FilterException whose only constructor fixes its carried boolean to false.
 */
package com.melbeno.pockettarneeb.gui.multiplayer.filter.exception;

public class FalseFilterException extends FilterException {

	public FalseFilterException() {
		super(false);
	}
}
