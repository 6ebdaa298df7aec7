/*
 * Follows the active network. computeState queries ConnectivityManager. Each CONNECTIVITY_ACTION
 * broadcast triggers a fresh query instead of reading the intent's extras.
 */
package app.constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import work.taskexecutor.TaskExecutor;

/**
 * The state of the active network, read again on every connectivity change.
 */
@SuppressWarnings("deprecation")
public class NetworkStateTracker extends BroadcastReceiverConstraintTracker<NetworkState> {

    private final ConnectivityManager connectivityManager;

    public NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        // The connectivity service is looked up once, in the constructor.
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public NetworkState computeState() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network, connected and notRoaming are both false; metered comes
        // separately from isActiveNetworkMetered.
        boolean connected = info != null && info.isConnected();
        boolean metered = connectivityManager.isActiveNetworkMetered();
        boolean notRoaming = info != null && !info.isRoaming();
        return new NetworkState(connected, metered, notRoaming);
    }

    @Override
    IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    void onBroadcastReceive(Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            setValue(computeState());
        }
    }
}
