// Stand-in for Play services' Continuation / SuccessContinuation used by Crashlytics settings.
package tasks;

public interface TaskContinuation {

    Object onSettingsTask(PendingTask task);
}
