/*
 * Selects work whose network type is METERED and lets it run only on a connection that the tracked
 * state reports as metered.
 */
package controllers;

import android.content.Context;

import app.constraints.NetworkState;
import app.constraints.NetworkStateTracker;
import model.WorkSpec;
import work.taskexecutor.TaskExecutor;

/**
 * Work that needs a metered connection.
 */
public class NetworkStateController extends ConstraintController<NetworkState> {

    public NetworkStateController(Context context, TaskExecutor taskExecutor) {
        super(new NetworkStateTracker(context, taskExecutor));
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.requiredNetworkType == WorkSpec.NetworkType.METERED;
    }

    @Override
    boolean isConstrainedBy(NetworkState value) {
        // An unmetered connection blocks this work just as having no connection does.
        return !value.connected || !value.metered;
    }
}
