package com.melbeno.pocket.game;

/**
 * A player could not join a game room. The reason code is sent to the client as a kick reason;
 * the no-argument form carries reason 0.
 */
public class InvalidPlayerJoinException extends Exception {
    private final int reason;

    public InvalidPlayerJoinException() {
        this(0);
    }

    public InvalidPlayerJoinException(int reason) {
        super("Player join refused, reason " + reason);
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
