package com.melbeno.pocket.assets.exception;

/**
 * A listed asset file does not have the hash the descriptor gives for it.
 */
public class InvalidHashException extends AssetsException {

    public InvalidHashException(String file, long expected, long actual) {
        super("Invalid hash of " + file + ": expected " + expected + ", got " + actual);
    }
}
