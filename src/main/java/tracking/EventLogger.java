package tracking;

import app.puzzle.PuzzleContract;

/**
 * The analytics client as the promo dialogs cast it (PuzzleInfoView implements it); the same calls
 * as PuzzleContract.
 */
public interface EventLogger extends PuzzleContract {
}
