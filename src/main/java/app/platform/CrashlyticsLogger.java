/*
 * Sends errors and exceptions to Firebase Crashlytics and ignores info output. Null input is
 * dropped in every method.
 */
package app.platform;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.Logger2;

public class CrashlyticsLogger implements Logger2 {

    @Override
    public void info(Object msg) {

    }

    @Override
    public void error(String format, Object... args) {
        if (format == null)
            return;
        // args is passed on as the varargs array, so format placeholders line up with the caller's
        // arguments.
        String msg = String.format(format, (Object[]) args);
        FirebaseCrashlytics.getInstance().log(msg);
    }

    @Override
    public void infof(String format, Object... args) {

    }

    @Override
    public void errorValue(Object obj) {
        if (obj == null)
            return;
        String msg = obj.toString();
        FirebaseCrashlytics.getInstance().log(msg);
    }

    @Override
    public void exception(Throwable error) {
        if (error == null)
            return;
        FirebaseCrashlytics.getInstance().recordException(error);
    }

}
