/*
 * Tracks whether the device is on power. computeState reads the current status from the sticky
 * battery broadcast. While tracking, power-connected and power-disconnected broadcasts set the
 * value directly, without reading the battery again.
 */
package app.constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import work.taskexecutor.TaskExecutor;

/**
 * True while the device is charging (or full on the charger).
 */
public class BatteryChargingTracker extends BroadcastReceiverConstraintTracker<Boolean> {

    public BatteryChargingTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public Boolean computeState() {
        // Registering a null receiver returns the last sticky battery intent without subscribing;
        // null means none is available, which counts as not charging.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A missing status extra gives -1, which matches neither constant.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    @Override
    IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        return filter;
    }

    @Override
    void onBroadcastReceive(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            setValue(true);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            setValue(false);
        }
    }
}
