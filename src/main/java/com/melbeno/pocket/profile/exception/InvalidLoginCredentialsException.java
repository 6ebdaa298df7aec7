package com.melbeno.pocket.profile.exception;

/**
 * The server answered 401: the login credentials were refused.
 */
public class InvalidLoginCredentialsException extends Exception {
}
