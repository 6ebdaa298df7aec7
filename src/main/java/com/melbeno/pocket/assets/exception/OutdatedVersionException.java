package com.melbeno.pocket.assets.exception;

/**
 * The external assets are older than the internal ones or belong to another game variant.
 */
public class OutdatedVersionException extends AssetsException {

    public OutdatedVersionException() {
        super("Assets are outdated");
    }
}
