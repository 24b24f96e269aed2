/*
 * Implements press-and-drag selection: a press inside the board starts a selection, each move
 * rebuilds it without committing, and release or cancel commits it through processSelection with
 * fuzzy matching off.
 */
package selection;

import android.view.MotionEvent;

import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;

public final class DragSelectionHandler extends BaseSelectionHandler {

    public DragSelectionHandler(boolean allowReverse) {
        super(allowReverse);
    }

    @Override
    public final int onSelectionEvent(
            SavedPuzzle puzzle, PlacedWord buffer,
            int column, int row, boolean withinBounds, float uiCellSize,
            int action) {
        int status = super.onSelectionEvent(puzzle, buffer, column, row, withinBounds, uiCellSize, action);
        if (status != 3) {
            /* Base class has resolved an event */
            return status;
        }
        /* Is puzzle invalidated? */
        if (puzzle.isSolved() || puzzle.isStopped()) {
            return 3;
        }
        status = 3;
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Move and release only extend the selection while the tracker is not marked
                // consumed; clearSelection and a found word both set that mark.
                if (!touchTracker.consumed) {
                    touchTracker.begin(column, row);
                    status = processSelection(puzzle, buffer, touchTracker, uiCellSize, true, false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touchTracker.consumed) {
                    touchTracker.begin(column, row);
                    status = processSelection(puzzle, buffer, touchTracker, uiCellSize, false, false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchTracker.consumed = true;
                // A press outside the board starts nothing and leaves the status at 3.
                if (withinBounds) {
                    touchTracker.begin(column, row);
                    status = processSelection(puzzle, buffer, touchTracker, uiCellSize, false, false);
                }
                break;
        }
        if (status == 1) {
            // Reset
            touchTracker.consumed = true;
        }
        return status;
    }
}
