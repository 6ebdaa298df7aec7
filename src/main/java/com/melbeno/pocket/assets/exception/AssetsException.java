package com.melbeno.pocket.assets.exception;

/**
 * The external assets could not be verified. AssetsModule answers it by copying the internal
 * assets again.
 */
public class AssetsException extends RuntimeException {

    public AssetsException(String message) {
        super(message);
    }
}
