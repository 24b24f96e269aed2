/*
 * Static holder for one PuzzleInfoView. getInstance and current read the same field, so both
 * return null until something assigns puzzleInfoView.
 */
package registry;

import app.puzzle.PuzzleInfoView;

/**
 * Holds the analytics client that WordSearchApplication registers at start.
 */
public final class AnalyticsRegistry {

	public static PuzzleInfoView puzzleInfoView;

	private AnalyticsRegistry() {
	}

	public static PuzzleInfoView getInstance() {
		return puzzleInfoView;
	}

	public static PuzzleInfoView current() {
		return puzzleInfoView;
	}
}
