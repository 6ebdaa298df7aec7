/*
 * Selects work whose network type is UNMETERED and blocks it while disconnected or while the
 * tracked connection is metered.
 */
package controllers;

import android.content.Context;

import app.constraints.NetworkState;
import app.constraints.NetworkStateTracker;
import model.WorkSpec;
import work.taskexecutor.TaskExecutor;

/**
 * Work that needs a connection that is not metered.
 */
public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(new NetworkStateTracker(context, taskExecutor));
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.requiredNetworkType == WorkSpec.NetworkType.UNMETERED;
    }

    @Override
    boolean isConstrainedBy(NetworkState value) {
        // This is the reverse of the METERED rule: a metered connection is what blocks here, so
        // only a connected, unmetered state passes.
        return !value.connected || value.metered;
    }
}
