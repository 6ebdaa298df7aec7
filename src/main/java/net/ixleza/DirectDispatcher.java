/*
 * Delivers every outcome synchronously on the calling thread, forwarding each handler call
 * straight to the matching callback method.
 */
package net.ixleza;

import app.timer.Tracker;

public class DirectDispatcher implements RequestHandler {
    @Override
    public void complete(Tracker tracker, ResponseCallback callback) {
        callback.onDone(tracker);
    }

    @Override
    public void respond(Tracker tracker, Object payload, ResponseCallback callback) {
        callback.onData(tracker, payload);
    }

    @Override
    public void fail(Tracker tracker, ResponseCallback callback) {
        callback.onError(tracker);
    }
}
