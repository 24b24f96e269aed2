/*
 * Gates work that asks for a non-roaming network: each spec is matched by its required network
 * type, and each network state from the tracker is judged against it.
 */
package controller;

import android.content.Context;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

import tasks.TaskExecutor;

/**
 * The network-not-roaming constraint.
 */
public final class NetworkNotRoamingController extends ConstraintController {

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        // A new Trackers is built for this controller; only its network-state tracker is kept and
        // handed to the base class.
        super(new Trackers(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        // Example: connected while roaming gives true, so the work stays constrained; connected
        // and not roaming gives false, so it may run.
        return !state.isConnected() || !state.isNotRoaming();
    }
}
