/*
 * Tracks one value of type T for a set of listeners, guarded by a single lock. The first listener
 * triggers computeState and startTracking, and removing the last one triggers stopTracking.
 * Subclasses report changes through setValue, which skips equal values and notifies a copy of the
 * listener set on the executor.
 */
package app.constraints;

import android.content.Context;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import work.constraints.ConstraintListener;
import work.taskexecutor.TaskExecutor;

public abstract class ConstraintTracker<T> {

    private static final String LOG_TAG = Logger.tagWithPrefix("ConstraintTracker");

    protected final Context context;
    protected final TaskExecutor executor;

    private final Object lock = new Object();

    private final Set<ConstraintListener<T>> listeners = new LinkedHashSet<>();

    T state;

    ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        // The application context is kept rather than the given one.
        this.context = context.getApplicationContext();
        this.executor = taskExecutor;
    }

    public void addListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            // Adding a listener that is already present does nothing and gets no callback.
            if (listeners.add(listener)) {
                if (listeners.size() == 1) {
                    state = computeState();
                    Logger.get().a(LOG_TAG,
                            String.format("%s: initial state = %s", getClass().getSimpleName(), state));
                    startTracking();
                }
                // The new listener receives the current state at once, on the caller's thread,
                // while the lock is held.
                listener.onChanged(state);
            }
        }
    }

    public void removeListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public void setValue(T newState) {
        synchronized (lock) {
            // A value that is the same reference or equal to the current one is ignored.
            if (state == newState || state != null && state.equals(newState)) {
                return;
            }
            state = newState;
            // The copy means that listeners added or removed after this point do not affect this
            // dispatch.
            final List<ConstraintListener<T>> snapshot = new ArrayList<>(listeners);
            executor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (ConstraintListener<T> listener : snapshot) {
                        // The state field is read when the task runs, so listeners get whatever
                        // value it holds at that moment.
                        listener.onChanged(state);
                    }
                }
            });
        }
    }

    public abstract T computeState();

    public abstract void startTracking();

    public abstract void stopTracking();
}
