/*
 * Covers five simple constraints with one class, choosing by kind at construction which tracker
 * feeds the base class and then, on each call, which spec flag to test and how to read the tracked
 * value. Kinds 0, 1 and 4 track a Boolean state, while kinds 2 and 3 share the network-state
 * tracker and read a NetworkState.
 */
package controller;

import android.content.Context;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

import tasks.TaskExecutor;

/**
 * One of five constraints, by kind: 0 battery charging, 1 battery not low, 2 network connected,
 * 3 network unmetered, 4 storage not low.
 */
public final class TypedConstraintController extends ConstraintController {
    public final int kind;

    public TypedConstraintController(Context context, TaskExecutor taskExecutor, int kind) {
        super(trackerFor(new Trackers(context, taskExecutor), kind));
        this.kind = kind;
    }

    private static ConstraintTracker trackerFor(Trackers trackers, int kind) {
        switch (kind) {
            case 0:
                return trackers.getBatteryChargingTracker();
            case 1:
                return trackers.getBatteryNotLowTracker();
            case 4:
                return trackers.getStorageNotLowTracker();
            default:
                // Kinds 2 and 3 both land here and share the network-state tracker.
                return trackers.getNetworkStateTracker();
        }
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        switch (kind) {
            case 0:
                return workSpec.constraints.requiresCharging();
            case 1:
                return workSpec.constraints.requiresBatteryNotLow();
            case 2:
                return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
            case 3:
                return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED;
            default:
                return workSpec.constraints.requiresStorageNotLow();
        }
    }

    @Override
    public boolean isConstrained(Object value) {
        switch (kind) {
            case 2:
                return !((NetworkState) value).isConnected();
            case 3:
                // Kind 3 is constrained when offline and also when the connection is metered, so
                // only a connected, unmetered state lets the work run.
                return !((NetworkState) value).isConnected() || ((NetworkState) value).isMetered();
            default:
                // Kinds 0, 1 and 4 get a Boolean from their trackers; false, such as not charging,
                // means constrained.
                return !((Boolean) value);
        }
    }
}
