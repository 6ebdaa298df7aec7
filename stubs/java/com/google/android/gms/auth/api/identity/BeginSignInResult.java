// Stand-in for com.google.android.gms.auth.api.identity.BeginSignInResult (Google Identity, part of
// play-services-auth, an AAR that plain Maven cannot use).
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public final class BeginSignInResult {
    private final PendingIntent pendingIntent;

    public BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
