/*
 * A static entry point that hands each analytics call to PuzzleActions.runIfEnabled, which decides
 * whether it runs.
 */
package analytics;

import java.util.function.Consumer;

import app.puzzle.PuzzleActions;
import app.puzzle.PuzzleContract;

/**
 * Runs an analytics call on the app's analytics client, only while collection is enabled.
 */
public final class Analytics {

	/**
	 * Private so the class is never instantiated.
	 */
	private Analytics() {
	}

	public static void log(Consumer<PuzzleContract> call) {
		PuzzleActions.runIfEnabled(call);
	}
}
