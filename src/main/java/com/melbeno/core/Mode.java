package com.melbeno.core;

/**
 * How the application runs. BaseApplication starts in PRODUCTION.
 */
public enum Mode {
    PRODUCTION,
    DEVELOPMENT
}
