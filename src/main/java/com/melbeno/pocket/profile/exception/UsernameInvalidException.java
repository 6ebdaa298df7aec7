package com.melbeno.pocket.profile.exception;

/**
 * The server refused the username with reason "username_invalid".
 */
public class UsernameInvalidException extends Exception {
}
