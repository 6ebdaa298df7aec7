/*
 * Tracks whether device storage is not low. computeState reads the last sticky storage broadcast.
 * While tracking, the same OK and LOW actions update the value.
 */
package app.constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import work.taskexecutor.TaskExecutor;

/**
 * True unless the system reports device storage as low.
 */
public class StorageNotLowTracker extends BroadcastReceiverConstraintTracker<Boolean> {

    public StorageNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public Boolean computeState() {
        // The tracking filter with a null receiver returns the latest sticky intent for either
        // action, without subscribing.
        Intent storage = context.registerReceiver(null, getIntentFilter());
        // with no sticky broadcast storage has never been reported low
        return storage == null || !Intent.ACTION_DEVICE_STORAGE_LOW.equals(storage.getAction());
    }

    @Override
    @SuppressWarnings("deprecation")
    IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        return filter;
    }

    @Override
    void onBroadcastReceive(Intent intent) {
        // Any other action leaves the value unchanged.
        String action = intent.getAction();
        if (Intent.ACTION_DEVICE_STORAGE_OK.equals(action)) {
            setValue(true);
        } else if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(action)) {
            setValue(false);
        }
    }
}
