package com.melbeno.pocket.network.kryo;

/**
 * A connection sent an identity that cannot be accepted.
 */
public class InvalidIdentityException extends Exception {
    public InvalidIdentityException(String message) {
        super(message);
    }
}
