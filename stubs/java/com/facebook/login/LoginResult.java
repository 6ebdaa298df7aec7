// Stand-in for com.facebook.login.LoginResult (Facebook SDK login, AAR only). a() is the obfuscated
// access-token getter, as the code calls it.
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken a() {
        return accessToken;
    }
}
