/*
 * Defers every outcome to the libGDX application thread by wrapping the callback call in a
 * Runnable posted through Gdx.app.postRunnable. The parameters are final so that the anonymous
 * Runnable can capture them.
 */
package net.ixleza;

import com.badlogic.gdx.Gdx;

import app.timer.Tracker;

public class MainThreadDispatcher implements RequestHandler {
    @Override
    public void complete(final Tracker tracker, final ResponseCallback callback) {
        // The call returns at once, and the callback runs later on the application thread, in the
        // order the runnables were posted.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                callback.onDone(tracker);
            }
        });
    }

    @Override
    public void respond(final Tracker tracker, final Object payload, final ResponseCallback callback) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                callback.onData(tracker, payload);
            }
        });
    }

    @Override
    public void fail(final Tracker tracker, final ResponseCallback callback) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                callback.onError(tracker);
            }
        });
    }
}
