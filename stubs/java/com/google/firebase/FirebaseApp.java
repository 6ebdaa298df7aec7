// Stand-in for com.google.firebase.FirebaseApp (Firebase, AAR only). There is no Firebase project
// to connect to: initializing keeps the application context and nothing else.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp(context.getApplicationContext());
    }
}
