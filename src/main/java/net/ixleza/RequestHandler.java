/*
 * Defines how a request's outcome is reported, as completion, a data payload or failure, to a
 * ResponseCallback; implementations decide on which thread, and when, the callback runs.
 */
package net.ixleza;

import app.timer.Tracker;

public interface RequestHandler {

    void complete(Tracker tracker, ResponseCallback callback);

    void respond(Tracker tracker, Object payload, ResponseCallback callback);

    void fail(Tracker tracker, ResponseCallback callback);

    interface ResponseCallback {
        void onError(Tracker tracker);

        void onData(Tracker tracker, Object payload);

        void onDone(Tracker tracker);
    }
}
