// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase, AAR only). Nothing is
// reported anywhere; the user id is kept in memory.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        // Dropped: there is no crash-report backend behind this stand-in.
    }

    public void recordException(Throwable throwable) {
        // Dropped: there is no crash-report backend behind this stand-in.
    }

    public void setUserId(String identifier) {
        this.userId = identifier;
    }
}
