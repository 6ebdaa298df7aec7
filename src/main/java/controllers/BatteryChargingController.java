/*
 * Picks out work that requires charging and reports it as constrained whenever the tracked
 * charging state is false.
 */
package controllers;

import android.content.Context;

import app.constraints.BatteryChargingTracker;
import model.WorkSpec;
import work.taskexecutor.TaskExecutor;

/**
 * Work that must wait until the device is charging.
 */
public class BatteryChargingController extends ConstraintController<Boolean> {

    public BatteryChargingController(Context context, TaskExecutor taskExecutor) {
        super(new BatteryChargingTracker(context, taskExecutor));
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.requiresCharging;
    }

    @Override
    boolean isConstrainedBy(Boolean value) {
        // False means not charging, so the work waits; the base class handles an unknown (null)
        // state before calling this.
        return !value;
    }
}
