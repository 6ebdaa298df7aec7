package com.melbeno.pocket;

/**
 * The games this code base can run as; GameBase keeps the one it was started with.
 */
public enum Game {
    RALVINIA,
    ESTIMATION
}
