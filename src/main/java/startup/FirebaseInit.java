package startup;

import com.google.firebase.FirebaseApp;

import com.melbeno.pockettarneeb.AndroidLauncher;

/**
 * Firebase set-up for the launcher activity.
 */
public final class FirebaseInit {

    private FirebaseInit() {
    }

    /**
     * Initializes the default Firebase app for the activity's application, so the Firebase
     * services the launcher uses next (messaging, dynamic links, crash reports) can start.
     */
    public static void initialize(AndroidLauncher activity) {
        FirebaseApp.initializeApp(activity);
    }
}
