/*
 * Keeps seven constraint controllers under one lock. setWorkSpecs detaches this tracker from every
 * controller, hands each the new work specs, then attaches it again. canRun refuses an ID that any
 * controller currently constrains, and reportEligible filters a batch through canRun and sends the
 * survivors to the callback. reset empties the controllers' matching lists and unregisters them
 * from their trackers.
 */
package work.constraints;

import android.content.Context;

import controller.NetworkMeteredController;
import controller.ConstraintController;
import controller.ConstraintUpdateCallback;
import controller.NetworkNotRoamingController;
import controller.TypedConstraintController;

import java.util.ArrayList;
import java.util.Collection;

import logging.Logger;

import tasks.TaskExecutor;

/**
 * Joins several constraint controllers. A work spec may run only while none of them holds it back,
 * and results go to callback.
 */
public final class WorkConstraintsTracker implements ConstraintUpdateCallback {
    public static final String TAG = Logger.tagFor("WorkConstraintsTracker");
    public final WorkConstraintsCallback callback;
    public final ConstraintController[] controllers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        // canRun checks controllers in this array order and stops at the first constraining one,
        // so the order decides which controller the log names.
        controllers = new ConstraintController[]{
                new TypedConstraintController(appContext, taskExecutor, 0),
                new TypedConstraintController(appContext, taskExecutor, 1),
                new TypedConstraintController(appContext, taskExecutor, 4),
                new TypedConstraintController(appContext, taskExecutor, 2),
                new TypedConstraintController(appContext, taskExecutor, 3),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)};
        // The lock guards all four public methods, serializing reads of controller state against
        // replacement and reset.
        lock = new Object();
    }

    public final boolean canRun(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                // A controller with no current value yet never holds work back, nor does one whose
                // matching IDs lack this work spec.
                Object data = controller.currentValue;
                boolean constrained = data != null && controller.isConstrained(data)
                        && controller.matchingWorkSpecIds.contains(workSpecId);
                if (constrained) {
                    Logger.get().log(TAG, String.format("Work %s constrained by %s", workSpecId,
                            controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public final void reportEligible(ArrayList workSpecsMatchingMatchConstraints) {
        synchronized (lock) {
            ArrayList<String> eligibleWorkSpecs = new ArrayList<>();
            for (String workSpecId : (ArrayList<String>) workSpecsMatchingMatchConstraints) {
                // canRun takes the same lock again, which works because Java monitors are
                // reentrant.
                if (canRun(workSpecId)) {
                    Logger.get().log(TAG, String.format("Constraints met for %s", workSpecId));
                    eligibleWorkSpecs.add(workSpecId);
                }
            }
            WorkConstraintsCallback listener = callback;
            // A null callback drops the result; otherwise the callback is called while the lock is
            // held, even with an empty list.
            if (listener != null) {
                listener.onAllConstraintsMet(eligibleWorkSpecs);
            }
        }
    }

    public final void setWorkSpecs(Collection workSpecs) {
        synchronized (lock) {
            // Callbacks are cleared before replace and set afterward, so replace runs with no
            // callback attached, and each controller hears of every switch through updateCallback
            // with its current value.
            ConstraintController[] current = controllers;
            for (ConstraintController controller : current) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            ConstraintController[] next = controllers;
            for (ConstraintController controller : next) {
                controller.replace(workSpecs);
            }
            current = controllers;
            for (ConstraintController controller : current) {
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    public final void reset() {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                ArrayList matching = controller.matchingWorkSpecIds;
                // Controllers with nothing matching are skipped, so removeListener is called only
                // for those that had work specs.
                if (!matching.isEmpty()) {
                    matching.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
