/*
 * Selects work whose network type is exactly CONNECTED and blocks it whenever the tracked network
 * state reports no connection.
 */
package controllers;

import android.content.Context;

import app.constraints.NetworkState;
import app.constraints.NetworkStateTracker;
import model.WorkSpec;
import work.taskexecutor.TaskExecutor;

/**
 * Work that needs any network connection.
 */
public class NetworkConnectedController extends ConstraintController<NetworkState> {

    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(new NetworkStateTracker(context, taskExecutor));
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        // Compared with ==, so work asking for UNMETERED, METERED or NOT_ROAMING is not listed by
        // this controller.
        return workSpec.requiredNetworkType == WorkSpec.NetworkType.CONNECTED;
    }

    @Override
    boolean isConstrainedBy(NetworkState value) {
        return !value.connected;
    }
}
