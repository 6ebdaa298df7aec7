// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase, AAR only). There is no
// Firebase service to register with, so asking for the push token fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new java.io.IOException("Firebase Messaging is not available"));
    }
}
