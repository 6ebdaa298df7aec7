package com.melbeno.pocket.profile.exception;

/**
 * The server answered 426: this client version must be updated.
 */
public class UpdateRequiredException extends Exception {
}
