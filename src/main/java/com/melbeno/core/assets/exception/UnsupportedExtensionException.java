package com.melbeno.core.assets.exception;

/**
 * No asset type is registered for the file extension.
 */
public class UnsupportedExtensionException extends RuntimeException {

    public UnsupportedExtensionException(String extension) {
        super("Unsupported extension: " + extension);
    }
}
