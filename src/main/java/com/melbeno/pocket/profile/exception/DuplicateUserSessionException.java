package com.melbeno.pocket.profile.exception;

/**
 * The server answered 409: the user already has a session elsewhere.
 */
public class DuplicateUserSessionException extends Exception {
}
