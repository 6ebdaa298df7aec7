/*
 * Picks out work flagged requiresBatteryNotLow and holds it back while the tracked battery-not-low
 * state is false.
 */
package controllers;

import android.content.Context;

import app.constraints.BatteryNotLowTracker;
import model.WorkSpec;
import work.taskexecutor.TaskExecutor;

/**
 * Work that must wait while the battery is low.
 */
public class BatteryNotLowController extends ConstraintController<Boolean> {

    public BatteryNotLowController(Context context, TaskExecutor taskExecutor) {
        super(new BatteryNotLowTracker(context, taskExecutor));
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.requiresBatteryNotLow;
    }

    @Override
    boolean isConstrainedBy(Boolean value) {
        // True from the tracker means the battery is not low; false (low) blocks the work.
        return !value;
    }
}
