package com.melbeno.pocket.profile.exception;

/**
 * The server refused a purchase transaction with a 4xx answer; it is not retried.
 */
public class InvalidTransactionException extends Exception {
}
