/*
 * Builds a WorkConstraintsTracker that runs its tasks inline and records each list of work ids it
 * reports. It is given one spec that requires charging and one with no constraints. The test then
 * flips the charging controller's state and checks canRun, the filtering done by reportEligible,
 * the report sent once the constraint becomes met, and that reset empties the controller's
 * matching ids.
 */
package work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Constraints;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.WorkTaskRunner;
import controller.ConstraintController;

/** Constraints tracking reports only the work whose constraints are met. */
@RunWith(RobolectricTestRunner.class)
public class WorkConstraintsTrackerTest {

    @Test
    public void workIsReportedOnceItsConstraintIsMet() {
        Context context = RuntimeEnvironment.getApplication();
        List<List<String>> reported = new ArrayList<>();
        // Runnable::run makes the task runner execute on the calling thread, and reported::add
        // collects every reported list for comparison.
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(context, new WorkTaskRunner(Runnable::run), reported::add);
        WorkSpec charging = new WorkSpec("charging", "W");
        charging.constraints = new Constraints.Builder().setRequiresCharging(true).build();
        WorkSpec free = new WorkSpec("free", "W");
        List<WorkSpec> specs = List.of(charging, free);
        tracker.setWorkSpecs(specs);

        // The test relies on controllers[0] being the controller for the charging constraint.
        ConstraintController chargingController = tracker.controllers[0];
        chargingController.onConstraintChanged(false);
        assertFalse(tracker.canRun("charging"));
        assertTrue(tracker.canRun("free"));
        // Cleared so that only what reportEligible sends is compared; while charging is unmet,
        // only the unconstrained spec passes.
        reported.clear();
        // A new ArrayList is passed rather than the unmodifiable list List.of returns.
        tracker.reportEligible(new ArrayList<>(List.of("charging", "free")));
        assertEquals(List.of(List.of("free")), reported);

        reported.clear();
        chargingController.onConstraintChanged(true);
        // Idling the main looper runs whatever was posted to it before the check; the newly met
        // spec is then reported on its own.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("charging")), reported);
        tracker.reset();
        assertTrue(chargingController.matchingWorkSpecIds.isEmpty());
    }
}
