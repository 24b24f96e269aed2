/*
 * Contract for turning a touch on the puzzle grid into an integer status, and for clearing a
 * selection buffer.
 */
package selection;

import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;

public interface SelectionListener {

    int onSelectionEvent(
            SavedPuzzle puzzle, PlacedWord buffer,
            int column, int row, boolean withinBounds, float uiCellSize,
            int action);

    void clearSelection(PlacedWord buffer);

}
