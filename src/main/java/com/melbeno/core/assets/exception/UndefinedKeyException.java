package com.melbeno.core.assets.exception;

/**
 * No bundle is registered under the key.
 */
public class UndefinedKeyException extends RuntimeException {

    public UndefinedKeyException(String key) {
        super("Undefined key: " + key);
    }
}
