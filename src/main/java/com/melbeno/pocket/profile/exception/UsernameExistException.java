package com.melbeno.pocket.profile.exception;

/**
 * The server refused the username with reason "username_exist".
 */
public class UsernameExistException extends Exception {
}
