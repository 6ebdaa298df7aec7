package com.melbeno.pocket.profile.exception;

/**
 * The server answered 404: no game was found for the MelteLio request.
 */
public class MelteLioNoGameFoundException extends Exception {
}
