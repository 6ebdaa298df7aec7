/*
 * Base for trackers fed by system broadcasts. Subclasses supply the filter and turn each received
 * intent into setValue calls. startTracking and stopTracking register and unregister the tracker's
 * single receiver with the context.
 */
package app.constraints;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import work.taskexecutor.TaskExecutor;

/**
 * A tracker that follows its state through system broadcasts while it has listeners.
 */
abstract class BroadcastReceiverConstraintTracker<T> extends ConstraintTracker<T> {

    /**
     * One receiver object per tracker, so stopTracking unregisters exactly what startTracking
     * registered; null intents are dropped.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onBroadcastReceive(intent);
            }
        }
    };

    BroadcastReceiverConstraintTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    abstract IntentFilter getIntentFilter();

    abstract void onBroadcastReceive(Intent intent);

    @Override
    public void startTracking() {
        context.registerReceiver(receiver, getIntentFilter());
    }

    @Override
    public void stopTracking() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so this
        // must follow a startTracking call.
        context.unregisterReceiver(receiver);
    }
}
