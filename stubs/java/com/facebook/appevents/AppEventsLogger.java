// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK core, AAR only).
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        // App events are not logged: there is no SDK behind this stand-in.
    }
}
