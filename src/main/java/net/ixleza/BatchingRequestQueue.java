/*
 * Delivers request results in bounded batches on whichever thread calls update, rather than on the
 * threads that report them. complete, respond and fail store a pooled PendingRequest in a locked
 * queue. Each update first frees the previous batch back to the pool, then moves up to capacity
 * queued requests into pending, and finally calls back for each of them outside the lock. Done and
 * error outcomes travel as private marker objects in the payload slot, and dispatch tells them
 * apart by identity.
 */
package net.ixleza;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Queue;

import app.core.Updatable;
import app.timer.Tracker;

public class BatchingRequestQueue implements RequestHandler, Updatable {
    /**
     * These sentinels are private, so no caller payload can ever be the same reference as either
     * of them.
     */
    private static final Object errorMarker = new Object();
    private static final Object doneMarker = new Object();
    private final RequestPool pool = new RequestPool();
    private final Queue<PendingRequest> queue = new Queue<>();
    /**
     * Holds the batch delivered in the current update; its entries stay here until the next flush
     * returns them to the pool.
     */
    private final Array<PendingRequest> pending = new Array<>();
    /**
     * This is the most requests delivered per update; for example, capacity 2 with five queued
     * requests delivers 2, then 2, then 1 over three updates.
     */
    private final int capacity;

    public BatchingRequestQueue(int capacity) {
        this.capacity = capacity;
    }

    private void enqueue(Tracker tracker, Object payload, ResponseCallback callback) {
        // Producers may call in from other threads, and the pool and the queue are also touched by
        // flush, so both are guarded by the same monitor.
        synchronized (this) {
            PendingRequest req = pool.obtainFor(tracker, payload, callback);
            queue.addLast(req);
        }
    }

    private void dispatch(Tracker tracker, Object payload, ResponseCallback callback) {
        // The check uses reference comparison, so a data payload that is equal to a marker by
        // equals is still delivered as data.
        if (payload == doneMarker) {
            callback.onDone(tracker);
        } else if (payload == errorMarker) {
            callback.onError(tracker);
        } else {
            callback.onData(tracker, payload);
        }
    }

    /**
     * This runs after flush has released the lock, so producers can keep enqueueing while
     * callbacks execute.
     */
    private void drainPending() {
        for (int i = 0; i < pending.size; i++) {
            PendingRequest req = pending.get(i);
            Object payload = req.payload;
            ResponseCallback callback = req.callback;
            Tracker tracker = req.request;
            // A request made with respond and a null payload is skipped here, so it produces no
            // callback at all.
            if (payload != null) {
                dispatch(tracker, payload, callback);
            }
        }
    }

    // Recycles the previous batch, then moves up to capacity queued requests into the next one
    private void flush() {
        synchronized (this) {
            while (pending.size > 0) {
                PendingRequest req = pending.pop();
                // Pool.free calls reset on a Poolable, which clears the references so that a
                // pooled object keeps no payload or callback reachable.
                pool.free(req);
            }
            while (pending.size < capacity && queue.size > 0) {
                PendingRequest req = queue.removeFirst();
                pending.add(req);
            }
        }
    }

    @Override
    public void update() {
        // The flush has to happen first: it retires the batch that was already delivered and loads
        // the next one before anything is dispatched.
        flush();
        if (pending.size > 0) {
            drainPending();
        }
    }

    @Override
    public void complete(Tracker tracker, ResponseCallback callback) {
        enqueue(tracker, doneMarker, callback);
    }

    @Override
    public void respond(Tracker tracker, Object payload, ResponseCallback callback) {
        enqueue(tracker, payload, callback);
    }

    @Override
    public void fail(Tracker tracker, ResponseCallback callback) {
        enqueue(tracker, errorMarker, callback);
    }

    private static class RequestPool extends Pool<PendingRequest> {
        @Override
        protected PendingRequest newObject() {
            return new PendingRequest();
        }

        /**
         * Reuses a pooled instance when one is available, otherwise creates one through newObject,
         * and fills in all three fields.
         */
        public PendingRequest obtainFor(Tracker request, Object payload, ResponseCallback callback) {
            PendingRequest req = this.obtain();
            req.payload = payload;
            req.callback = callback;
            req.request = request;
            return req;
        }
    }

    private static class PendingRequest implements Pool.Poolable {
        public Object payload;
        public ResponseCallback callback;
        public Tracker request;

        @Override
        public void reset() {
            payload = null;
            callback = null;
            request = null;
        }
    }
}
