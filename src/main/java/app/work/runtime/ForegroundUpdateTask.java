/*
 * A Runnable that, unless the future is already cancelled, looks up the work spec, marks the work
 * as foreground through the updater's tracker, and sends an intent so the foreground dispatcher
 * shows the notification. Every outcome completes the future: null on success or cancellation, the
 * thrown error otherwise.
 */
package app.work.runtime;

import android.content.Context;
import android.content.Intent;

import androidx.work.ForegroundInfo;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;

import java.util.UUID;

import futures.ResultFuture;

/**
 * Runs on the task executor for WorkForegroundUpdater: moves the running work into the foreground
 * with its notification, then completes future (or fails it when the work has already finished).
 */
public final class ForegroundUpdateTask implements Runnable
{
	public final WorkForegroundUpdater updater;
	public final ResultFuture future;
	public final UUID id;
	public final ForegroundInfo info;
	public final Context context;
	public final int kind;

	public ForegroundUpdateTask(WorkForegroundUpdater updater, ResultFuture future, UUID id, ForegroundInfo info, Context context, int kind)
	{
		this.updater = updater;
		this.future = future;
		this.id = id;
		this.info = info;
		this.context = context;
		this.kind = kind;
	}

	@Override
	public final void run()
	{
		try {
			// A cancelled future skips every side effect but still reaches future.set(null).
			if (!future.isCancelled()) {
				String workSpecId = id.toString();
				WorkSpec workSpec = updater.workSpecDao.getWorkSpec(workSpecId);
				// A missing spec or a finished state means the worker has already returned its
				// result, so promoting it is refused.
				if (workSpec == null || workSpec.state.isFinished())
					throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
				// The tracker is updated before the intent is sent, so if startService throws, the
				// future fails while the tracker already holds the entry.
				updater.foregroundTracker.startForeground(workSpecId, info);
				Intent intent = SystemForegroundDispatcher.createNotifyIntent(context, WorkSpecKt.generationalId(workSpec), info);
				context.startService(intent);
			}
			future.set(null);
		} catch (Throwable error) {
			future.setException(error);
		}
	}
}
