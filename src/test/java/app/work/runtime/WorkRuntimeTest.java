/*
 * Exercises the work runtime's progress writer, foreground updater, foreground runnable and timer
 * against an in-memory WorkDatabase. Each test inserts one WorkSpec under the shared random id
 * through insertWork. It then drives the class under test and reads the outcome back from the
 * database, from the recording ForegroundTracker or from the timer's maps. The database and
 * WorkTaskRunner both run their work on the calling thread, so every returned future is already
 * complete when get() is called and no waiting is needed.
 */
package app.work.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import background.TimeoutHandler;
import common.WorkTaskRunner;
import foreground.ForegroundTracker;
import futures.ResultFuture;

/** Progress and foreground updates against work-runtime's database, and the work timer. */
@RunWith(RobolectricTestRunner.class)
public class WorkRuntimeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Runnable::run executes each task on the caller's thread, so the updaters' background work
     * has finished before their futures are returned.
     */
    private final WorkTaskRunner taskExecutor = new WorkTaskRunner(Runnable::run);
    /**
     * One id per test instance; insertWork, the updaters and the tracker's recorded ids all refer
     * to it.
     */
    private final UUID id = UUID.randomUUID();
    private WorkDatabase database;

    @Before
    public void setUp() {
        // The true flag asks for the in-memory test database, and the inline executor runs its
        // queries on the test thread.
        database = WorkDatabase.create(context, Runnable::run, true);
    }

    @After
    public void tearDown() {
        // Closing after every test discards the in-memory rows, so each test starts from an empty
        // database.
        database.close();
    }

    /**
     * Only the id and the state matter to these tests; the worker class name is never
     * instantiated.
     */
    private void insertWork(WorkInfo.State state) {
        WorkSpec spec = new WorkSpec(id.toString(), "SomeWorker");
        spec.state = state;
        database.workSpecDao().insertWorkSpec(spec);
    }

    @Test
    public void progressOfRunningWorkIsRecordedAndOfOtherWorkIgnored() throws Exception {
        insertWork(WorkInfo.State.RUNNING);
        Data data = new Data.Builder().putInt("percent", 40).build();
        // get() rethrows a failed update as ExecutionException, so a rejected write fails the test
        // on this line.
        new WorkProgressUpdater(database, taskExecutor).updateProgress(context, id, data).get();
        assertEquals(40, database.workProgressDao().getProgressForWorkSpecId(id.toString()).getInt("percent", 0));

        // Once the work has left RUNNING, the later update to 90 is expected to be ignored, and
        // the stored value stays at 40.
        database.workSpecDao().setState(WorkInfo.State.SUCCEEDED, id.toString());
        new WorkProgressUpdater(database, taskExecutor).updateProgress(context, id, new Data.Builder().putInt("percent", 90).build()).get();
        assertEquals(40, database.workProgressDao().getProgressForWorkSpecId(id.toString()).getInt("percent", 0));
    }

    @Test(expected = ExecutionException.class)
    public void progressOfUnknownWorkFails() throws Exception {
        // No WorkSpec exists for id, and the test expects the update's future to fail, which get()
        // surfaces as ExecutionException.
        new WorkProgressUpdater(database, taskExecutor).updateProgress(context, id, Data.EMPTY).get();
    }

    /**
     * Records, in call order, the work ids passed to startForeground. The other tracker methods do
     * nothing, and they report that no work is enqueued in the foreground.
     */
    private final List<String> started = new ArrayList<>();
    private final ForegroundTracker tracker = new ForegroundTracker() {
        @Override public void startForeground(String workSpecId, ForegroundInfo info) { started.add(workSpecId); }
        @Override public void stopForeground(String workSpecId) { }
        @Override public boolean isEnqueuedInForeground(String workSpecId) { return false; }
    };
    /**
     * Notification id 7 paired with an empty Notification, shared by the foreground tests.
     */
    private final ForegroundInfo info = new ForegroundInfo(7, new Notification());

    @Test
    public void foregroundUpdateStartsRunningWorkInTheForeground() throws Exception {
        insertWork(WorkInfo.State.RUNNING);
        // A null result means the update succeeded, and the tracker must have been asked exactly
        // once, for this id.
        assertNull(new WorkForegroundUpdater(database, tracker, taskExecutor).setForegroundAsync(context, id, info).get());
        assertEquals(List.of(id.toString()), started);
    }

    @Test
    public void expeditedWorkIsMovedToTheForegroundBeforeAndroid12() throws Exception {
        insertWork(WorkInfo.State.RUNNING);
        // expedited is set only on the object handed to the runnable; nothing writes it back to
        // the database.
        WorkSpec spec = database.workSpecDao().getWorkSpec(id.toString());
        spec.expedited = true;
        // The parameters only need to exist for the worker; both executors again run inline.
        WorkerParameters params = new WorkerParameters(id, Data.EMPTY, List.of(), new WorkerParameters.RuntimeExtras(),
                1, 0, Runnable::run, taskExecutor, null, null, null);
        ListenableWorker worker = new ListenableWorker(context, params) {
            // This path never calls startWork, so returning null is enough.
            @Override public ListenableFuture<Result> startWork() { return null; }
            @Override public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
                // A ResultFuture completed with info before it is returned, so the runnable gets
                // the foreground info without waiting; the raw cast adapts it to the declared
                // type.
                ResultFuture future = new ResultFuture();
                future.set(info);
                return (ListenableFuture) future;
            }
        };
        WorkForegroundRunnable runnable = new WorkForegroundRunnable(context, spec, worker,
                new WorkForegroundUpdater(database, tracker, taskExecutor), taskExecutor);
        // SDK_INT is forced to 30, below Android 12's API level 31, because only there is
        // expedited work moved to the foreground. The finally block restores the real value so
        // that later tests see the configured SDK.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            runnable.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The runnable's future completes with null once the foreground hand-off is done, and by
        // then the tracker has recorded the id.
        assertNull(runnable.future.get());
        assertEquals(List.of(id.toString()), started);
    }

    @Test
    public void expiredTimerStopsItsWorkAndStoppedTimerDoesNothing() {
        // Both timers are started, and then their runnables are taken from timeouts so that expiry
        // can be simulated by running them directly. b is stopped first, so only a's handler
        // fires. Afterwards listeners is empty, which shows that an expiry also removes its own
        // listener.
        WorkTimer timer = new WorkTimer();
        boolean[] stopped = {false, false};
        timer.startTimer("a", new TimeoutHandler(() -> stopped[0] = true));
        timer.startTimer("b", new TimeoutHandler(() -> stopped[1] = true));
        TimeLimitRunnable expiredA = (TimeLimitRunnable) timer.timeouts.get("a");
        TimeLimitRunnable expiredB = (TimeLimitRunnable) timer.timeouts.get("b");
        timer.stopTimer("b");
        expiredA.run();
        expiredB.run();
        assertTrue(stopped[0]);
        assertFalse(stopped[1]);
        assertTrue(timer.listeners.isEmpty());
        // Shuts down the timer's scheduler thread so it does not outlive the test.
        timer.scheduler.shutdownNow();
    }
}
