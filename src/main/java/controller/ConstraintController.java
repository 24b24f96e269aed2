/*
 * Base for watching one WorkManager constraint. replace picks out the work specs that need it and
 * subscribes to the tracker only while there are any. onConstraintChanged stores each new value,
 * and updateCallback hands a copy of the tracked ids to the callback whenever the value is unknown
 * or not constraining. Subclasses supply hasConstraint and isConstrained.
 */
package controller;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Watches one constraint through a WorkManager tracker for the work specs that need it. While it
 * tracks ids it listens to the tracker, keeps the latest value, and tells its callback when the
 * constraint is met.
 */
public abstract class ConstraintController implements ConstraintListener {
    public final ConstraintTracker tracker;
    public final ArrayList matchingWorkSpecIds = new ArrayList();
    public Object currentValue;
    public ConstraintUpdateCallback callback;

    protected ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    /** Whether workSpec needs this constraint. */
    public abstract boolean hasConstraint(WorkSpec workSpec);

    /** Whether the constraint is not met for the tracked value. */
    public abstract boolean isConstrained(Object value);

    /**
     * Tracks the ids of the work specs (WorkSpec objects) that need this constraint, listens to the
     * tracker while there are any, and reports the current value.
     */
    public final void replace(Collection workSpecs) {
        // Cleared first, so specs missing from the new collection stop being tracked.
        matchingWorkSpecIds.clear();
        for (Object spec : workSpecs) {
            WorkSpec workSpec = (WorkSpec) spec;
            if (hasConstraint(workSpec)) {
                matchingWorkSpecIds.add(workSpec.id);
            }
        }
        if (matchingWorkSpecIds.isEmpty()) {
            // Unsubscribing when nothing is tracked stops the tracker from delivering values no
            // one needs.
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }
        // Reports straight away with the last known value, so newly tracked specs can run without
        // waiting for a change.
        updateCallback(callback, currentValue);
    }

    /** Reports the tracked ids to callback when value meets the constraint (or is not known yet). */
    public final void updateCallback(ConstraintUpdateCallback callback, Object value) {
        if (matchingWorkSpecIds.isEmpty() || callback == null) {
            return;
        }
        if (value == null || !isConstrained(value)) {
            // Sends a copy, so later replace calls do not change a list the callback still holds.
            callback.reportEligible(new ArrayList(matchingWorkSpecIds));
        }
    }

    @Override
    public void onConstraintChanged(Object newValue) {
        // Stored before reporting so that a later replace call reports with this value.
        currentValue = newValue;
        updateCallback(callback, currentValue);
    }
}
