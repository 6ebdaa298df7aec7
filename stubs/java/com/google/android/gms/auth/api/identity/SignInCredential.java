// Stand-in for com.google.android.gms.auth.api.identity.SignInCredential (Google Identity, part of
// play-services-auth, an AAR that plain Maven cannot use).
package com.google.android.gms.auth.api.identity;

public final class SignInCredential {
    private final String googleIdToken;

    public SignInCredential(String googleIdToken) {
        this.googleIdToken = googleIdToken;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }
}
