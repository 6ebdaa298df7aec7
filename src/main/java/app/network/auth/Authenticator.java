/*
 * Contract for holding an identity of type I: set it with authenticate, which can reject it, query
 * it, and clear it with reset.
 */
package app.network.auth;

import app.timer.Tracker;

import com.melbeno.pocket.network.kryo.InvalidIdentityException;

public interface Authenticator<I> extends Tracker {

    I getIdentity();

    boolean isAuthenticated();

    void authenticate(I identity) throws InvalidIdentityException;

    Class<I> getIdentityType();

    void reset();

}
