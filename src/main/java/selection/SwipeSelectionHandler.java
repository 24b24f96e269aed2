/*
 * Implements a two-stage swipe selection with fuzzy matching: a first drag on the board builds the
 * selection without committing, then a second press and drag extends it and its release commits.
 * dragState records the stage. Presses and releases off the board only move between stages, except
 * that a release in the second stage commits what was built. clearSelection and a consumed tracker
 * both return the gesture to idle.
 */
package selection;

import android.view.MotionEvent;

import enums.Ordinals;
import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;

public final class SwipeSelectionHandler extends BaseSelectionHandler {

    /* Gesture state, switched on by ordinal:
     * 1 idle, 2 pressed off the board, 3 first drag, 4 first drag released,
     * 5 pressed off the board after release, 6 second drag.
     */
    public int dragState = 1;

    public SwipeSelectionHandler(boolean allowReverse) {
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

        // A press begins a stage; release and cancel both end one.
        final boolean begin = action == MotionEvent.ACTION_DOWN;
        final boolean commit = (action == MotionEvent.ACTION_UP)
                || (action == MotionEvent.ACTION_CANCEL);

        status = 3;

        if (touchTracker.consumed) {
            /* Tracking was stopped mid-gesture; start over */
            if (dragState != 1 && dragState != 2) {
                // Selection and stage are reset, and 2 is returned so the caller treats this as a
                // change.
                super.clearSelection(buffer);
                dragState = 1;
                return 2;
            }
        }
        // Only touches on the board rebuild the selection from the tracker.
        if (withinBounds) {
            switch (Ordinals.ordinal(dragState)) {
                case 0:
                    // A press on the board from idle starts the first drag and marks the tracker
                    // consumed.
                    if (begin) {
                        dragState = 3;
                        touchTracker.consumed = true;
                        touchTracker.begin(column, row);
                        status = processSelection(puzzle, buffer, touchTracker, uiCellSize, false, true);
                    }
                    break;
                case 1:
                    /* Moved onto the board */
                    dragState = 3;
                    // fall through
                case 2:
                    touchTracker.consumed = true;
                    touchTracker.begin(column, row);
                    status = processSelection(puzzle, buffer, touchTracker, uiCellSize, false, true);
                    // Releasing the first drag does not commit; the gesture waits for the second
                    // press.
                    if (commit) {
                        dragState = 4;
                    }
                    break;
                case 3:
                    if (begin) {
                        dragState = 6;
                        touchTracker.begin(column, row);
                        status = processSelection(puzzle, buffer, touchTracker, uiCellSize, false, true);
                    }
                    break;
                case 4:
                    /* Moved onto the board */
                    dragState = 6;
                    // fall through
                case 5:
                    touchTracker.begin(column, row);
                    // In the second drag a release commits the selection and returns to idle.
                    status = processSelection(puzzle, buffer, touchTracker, uiCellSize, commit, true);
                    if (commit) {
                        dragState = 1;
                    }
                    break;
            }
        } else {
            switch (Ordinals.ordinal(dragState)) {
                case 0:
                    if (begin) {
                        dragState = 2;
                    }
                    break;
                case 1:
                    if (commit) {
                        dragState = 1;
                    }
                    break;
                case 2:
                case 4:
                    if (commit) {
                        dragState = 4;
                    }
                    break;
                case 3:
                    if (begin) {
                        dragState = 5;
                    }
                    break;
                case 5:
                    if (commit) {
                        dragState = 1;
                        // A release off the board in the second stage still commits, reusing the
                        // points the tracker already holds since begin is not called.
                        status = processSelection(puzzle, buffer, touchTracker, uiCellSize, true, true);
                    }
                    break;
            }
        }
        return status;
    }

    @Override
    public final void clearSelection(PlacedWord buffer) {
        super.clearSelection(buffer);
        dragState = 1;
    }
}
