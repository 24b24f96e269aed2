/*
 * Handles taps only: a release starts a new puzzle when the puzzle is solved and actions are not
 * ignored, otherwise restarts the timer, and the selection is never touched.
 */
package selection;

import android.view.MotionEvent;

import com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity;

import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;
import text.ActivityHelper;

public final class TapSelectionHandler extends ActivityHelper {

    @Override
    public final int onSelectionEvent(
            SavedPuzzle puzzle, PlacedWord buffer,
            int column, int row, boolean withinBounds, float uiCellSize,
            int action) {
        // Unlike the base handler, this does not check for a stopped puzzle, and without a host
        // activity the tap does nothing.
        if (action == MotionEvent.ACTION_UP) {
            if (host != null) {
                final PlayPuzzleActivity actor = (PlayPuzzleActivity) host;
                if (puzzle.isSolved() && !actor.isIgnoringActions()) {
                    actor.pausePuzzle();
                    actor.startNewPuzzle();
                } else {
                    actor.startTimer();
                }
            }
        }
        /* Taps never change the selection */
        return 3;
    }
}
