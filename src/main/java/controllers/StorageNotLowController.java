/*
 * Picks out work flagged requiresStorageNotLow and holds it back while the tracked storage-not-low
 * state is false.
 */
package controllers;

import android.content.Context;

import app.constraints.StorageNotLowTracker;
import model.WorkSpec;
import work.taskexecutor.TaskExecutor;

/**
 * Work that must wait while storage is low.
 */
public class StorageNotLowController extends ConstraintController<Boolean> {

    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(new StorageNotLowTracker(context, taskExecutor));
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.requiresStorageNotLow;
    }

    @Override
    boolean isConstrainedBy(Boolean value) {
        // False from the tracker means storage is low, which blocks the work; true lets it run.
        return !value;
    }
}
