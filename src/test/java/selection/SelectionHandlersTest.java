/*
 * Drives DragSelectionHandler and SwipeSelectionHandler through SelectionListener.onSelectionEvent
 * with down, move and up events built from cell coordinates. Each test then checks the status code
 * returned, which placed words of the small puzzle were marked found, and what the shared
 * PlacedWord buffer holds. Every test starts from a fresh puzzle with its timer started. The swipe
 * test reuses one handler and one buffer for both taps, so the order of the calls matters there.
 */
package selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalravan.android.ultimatewordsearch.GameScreenTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;

/** The selection handlers as PuzzleView drives them: pixel points from the grid's corner, 10 px cells. */
@RunWith(RobolectricTestRunner.class)
public class SelectionHandlersTest {

    /**
     * Cell size in pixels for every event; touch adds 5, half a cell, so it lands in the cell's
     * centre, e.g. cell (2,1) becomes pixel (25,15).
     */
    private static final float CELL = 10f;

    /** GameScreenTest's small puzzle ("cat" and "dog" eastwards on rows 1 and 3), timer running. */
    private static SavedPuzzle puzzle() {
        SavedPuzzle p = GameScreenTest.smallPuzzle();
        p.startTime = SystemClock.uptimeMillis();
        return p;
    }

    private static int touch(SelectionListener h, SavedPuzzle p, PlacedWord buffer, int action, int cellX, int cellY) {
        return h.onSelectionEvent(p, buffer, (int) (cellX * CELL + 5), (int) (cellY * CELL + 5), true, CELL, action);
    }

    private static int drag(SelectionListener h, SavedPuzzle p, PlacedWord buffer, int x0, int y0, int x1, int y1) {
        int status = touch(h, p, buffer, MotionEvent.ACTION_DOWN, x0, y0);
        // Statuses are combined with min, so the result is the lowest code any of the three events
        // gave, e.g. 2, 2 then 1 yields 1; there are no intermediate moves, since move and up both
        // land on the end cell.
        status = Math.min(status, touch(h, p, buffer, MotionEvent.ACTION_MOVE, x1, y1));
        return Math.min(status, touch(h, p, buffer, MotionEvent.ACTION_UP, x1, y1));
    }

    private static PlacedWord word(SavedPuzzle p, int index) {
        // Placements are cast to a List to index them; the asserts rely on index 0 being cat on
        // row 1 and index 1 being dog on row 3.
        return ((List<PlacedWord>) p.placements).get(index);
    }

    @Test
    public void dragOverPlacedWordMarksItFound() {
        SavedPuzzle p = puzzle();
        // Cells (0,1) to (2,1) span exactly the three letters of cat, so one word is found and,
        // with dog left, the puzzle is not solved.
        assertEquals(1, drag(new DragSelectionHandler(false), p, new PlacedWord(), 0, 1, 2, 1));
        assertTrue(word(p, 0).found);
        assertFalse(word(p, 1).found);
        assertEquals(1, p.foundCount);
        assertFalse(p.isSolved());
    }

    @Test
    public void dragOverNoWordFindsNothing() {
        SavedPuzzle p = puzzle();
        PlacedWord buffer = new PlacedWord();
        // Row 2 lies between the two words, so this drag hits nothing, returns 2 and leaves the
        // buffer's word null even with reversal allowed.
        assertEquals(2, drag(new DragSelectionHandler(true), p, buffer, 0, 2, 4, 2));
        assertEquals(0, p.foundCount);
        assertEquals(null, buffer.word);
    }

    @Test
    public void reversedWordCountsOnlyWhenAllowed() {
        SavedPuzzle p = puzzle();
        // Right to left spells cat backwards: with reversal off nothing is found, and the same
        // drag with it on marks word 0 found.
        drag(new DragSelectionHandler(false), p, new PlacedWord(), 2, 1, 0, 1);
        assertEquals(0, p.foundCount);
        assertEquals(1, drag(new DragSelectionHandler(true), p, new PlacedWord(), 2, 1, 0, 1));
        assertTrue(word(p, 0).found);
    }

    @Test
    public void tapToFindNeedsBothStages() {
        SavedPuzzle p = puzzle();
        SwipeSelectionHandler h = new SwipeSelectionHandler(false);
        PlacedWord buffer = new PlacedWord();
        // First stage: a tap on the first letter only marks the start.
        assertNotEquals(1, drag(h, p, buffer, 0, 1, 0, 1));
        assertEquals(0, p.foundCount);
        assertEquals("c", buffer.word);
        // Second stage: a tap on the last letter selects the line between and commits it.
        assertEquals(1, drag(h, p, buffer, 2, 1, 2, 1));
        assertTrue(word(p, 0).found);
    }

    @Test
    public void selectionStoresXAsRowLikeTheBoard() {
        SavedPuzzle p = puzzle();
        PlacedWord buffer = new PlacedWord();
        DragSelectionHandler h = new DragSelectionHandler(false);
        touch(h, p, buffer, MotionEvent.ACTION_DOWN, 3, 2);
        touch(h, p, buffer, MotionEvent.ACTION_MOVE, 4, 2);
        // The buffer's row takes the x cell index and its column the y index, so cell x 3, y 2
        // gives row 3, column 2.
        assertEquals(3, buffer.row);
        assertEquals(2, buffer.column);
    }
}
