// Stand-in for com.google.android.gms.auth.api.identity.Identity (Google Identity, part of
// play-services-auth, an AAR that plain Maven cannot use). Google Play services are not there, so
// sign-in is not available: beginSignIn fails, and a result intent carries no credential (the flow
// counts as cancelled).
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Identity {

    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new UnavailableSignInClient();
    }

    private static final class UnavailableSignInClient implements SignInClient {

        @Override
        public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
            return Tasks.forException(new ApiException(CommonStatusCodes.API_NOT_CONNECTED,
                    "Google sign-in is not available"));
        }

        @Override
        public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
            throw new ApiException(CommonStatusCodes.CANCELED, "No credential in the result");
        }
    }
}
