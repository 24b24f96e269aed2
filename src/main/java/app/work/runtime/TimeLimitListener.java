/*
 * A callback with one method, called with the id of work whose time ran out.
 */
package app.work.runtime;

/**
 * Told when a WorkTimer runs out for a work spec id.
 */
public interface TimeLimitListener {
	void onTimeLimitExceeded(String workSpecId);
}
