package app.work.runtime;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.sp;

import foreground.ForegroundTracker;
import tasks.TaskRunner;
import work.ForegroundSetter;
import work.WorkLogger;

/**
 * Holds the tracker, the DAO obtained from the database and the task executor. ForegroundStep
 * casts the executor to ScoreTable to queue its update task.
 */
public final class WorkForegroundUpdater implements ForegroundSetter
{
	static {
		// The tag is built but not stored.
		WorkLogger.createTag("WMFgUpdater");
	}
	
    public final ForegroundTracker progressTracker;
    public final sp workSpecDao;
    public final TaskRunner taskExecutor;
	
	public WorkForegroundUpdater(WorkDatabase workDatabase, ForegroundTracker progressTracker, TaskRunner taskExecutor)
	{
		this.progressTracker = progressTracker;
		this.taskExecutor = taskExecutor;
		workSpecDao = workDatabase.n();
	}
}
