/*
 * Adds a default log method that forwards to logEvent with the same arguments, so PuzzleContract
 * implementers get it without extra code.
 */
package tracking;

import android.os.Bundle;

import app.puzzle.PuzzleContract;

/**
 * The analytics client as the settings, dialogs and consumers cast it (PuzzleInfoView implements
 * it); the same calls as PuzzleContract.
 */
public interface Tracker extends PuzzleContract {

	/** Logs an event with its parameters (PuzzleContract.logEvent(Bundle, String)). */
	default void log(Bundle params, String eventName) {
		logEvent(params, eventName);
	}
}
