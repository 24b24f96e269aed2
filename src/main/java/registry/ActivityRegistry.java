package registry;

import app.puzzle.PuzzleInfoView;

/**
 * Holds the analytics client that WordSearchApplication registers at start.
 */
public final class ActivityRegistry {

	public static PuzzleInfoView puzzleInfoView;

	private ActivityRegistry() {
	}

	public static PuzzleInfoView getInstance() {
		return puzzleInfoView;
	}

	public static PuzzleInfoView current() {
		return puzzleInfoView;
	}
}
