/*
 * Tracks whether the battery is not low. computeState works this out from the sticky battery
 * broadcast. While tracking, the system's battery-okay and battery-low broadcasts set the value
 * directly.
 */
package app.constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import work.taskexecutor.TaskExecutor;

/**
 * True unless the battery is low: above 15 % charge, or charging.
 */
public class BatteryNotLowTracker extends BroadcastReceiverConstraintTracker<Boolean> {

    private static final float LOW_BATTERY_FRACTION = 0.15f;

    public BatteryNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public Boolean computeState() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing scale reads as -1, and a non-positive scale cannot be divided by, so it is
        // treated like an unknown status.
        if (status == BatteryManager.BATTERY_STATUS_UNKNOWN || scale <= 0) {
            // nothing known about the battery counts as not low
            return true;
        }
        // The float cast avoids integer division, which would give 0 below full charge. Example:
        // level 15 at scale 100 gives 0.15, which is not above the limit, so the battery is low
        // unless charging; level 16 gives 0.16, which is not low.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || (float) level / scale > LOW_BATTERY_FRACTION;
    }

    @Override
    IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        return filter;
    }

    @Override
    void onBroadcastReceive(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_OKAY.equals(action)) {
            setValue(true);
        } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            setValue(false);
        }
    }
}
