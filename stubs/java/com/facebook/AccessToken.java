// Stand-in for com.facebook.AccessToken (Facebook SDK core, AAR only). k() is the obfuscated token
// getter, as the code calls it.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String k() {
        return token;
    }
}
