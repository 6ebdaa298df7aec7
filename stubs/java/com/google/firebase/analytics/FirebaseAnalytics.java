// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase, AAR only). Nothing is
// sent anywhere; the user id is kept in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    public void logEvent(String name, Bundle params) {
        // Events are dropped: there is no analytics backend behind this stand-in.
    }
}
