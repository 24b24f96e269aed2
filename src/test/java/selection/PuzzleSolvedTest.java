/*
 * Plays word-search puzzles on the real game screen by sending touch events to the puzzle view. A
 * one-word puzzle is built by hand and shown through the activity, then the view is laid out and
 * drawn so that cell positions can be mapped to pixels. A drag over the word solves the puzzle.
 * The tests then advance the main looper clock to let the solved sequence run, and check the
 * state, the sounds, the counters, the achievements and what the next tap starts. Tests that start
 * a new-puzzle task cancel it with back, so its result cannot reach the next test.
 */
package selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity;
import com.jalravan.android.ultimatewordsearch.PlayerNameDialogFragment;
import com.jalravan.android.ultimatewordsearch.R;
import com.jalravan.android.ultimatewordsearch.SoundEffects;
import com.jalravan.android.ultimatewordsearch.widget.PuzzleView;
import com.jalravan.android.ultimatewordsearch.widget.SolvedStamp;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import achievement.AchievementManager;
import achievement.AchievementRulesTest;
import app.puzzle.config.Difficulty;
import app.puzzle.config.Direction;
import app.puzzle.config.GridSize;
import app.puzzle.config.PuzzleSpec;
import app.puzzle.config.WordType;
import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;
import ui.UiState;

/** Finding words on the game screen, through the puzzle view's touch handling. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleSolvedTest {

    /**
     * Maps a cell to its pixel centre: x = left + (cellX + 0.5) × cellSize, so with left 0 and
     * cellSize 100 cell 1 gives 150. The event is recycled after use.
     */
    private static void touch(PuzzleView view, int action, int cellX, int cellY) {
        float x = view.gridRect.left + (cellX + 0.5f) * view.cellSize;
        float y = view.gridRect.top + (cellY + 0.5f) * view.cellSize;
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private PlayPuzzleActivity activity;
    private PuzzleView view;

    /** Shows a one-word 5x5 LEVEL_2 puzzle ("cat" down from cell (1,1)) in play on the game screen. */
    public static SavedPuzzle showOneWordPuzzle(PlayPuzzleActivity activity, boolean timed) {
        SavedPuzzle puzzle = new SavedPuzzle(new PuzzleSpec(5, 5, GridSize.SIZE_0, Difficulty.LEVEL_2, WordType.LANGUAGE, 5, 20, false));
        // The first index is the column: with every cell filled with x, "cat" is copied into
        // column 1 at rows 1 to 3, which matches the placement at (1,1) going S.
        char[][] cells = (char[][]) puzzle.letters;
        for (char[] column : cells) Arrays.fill(column, 'x');
        "cat".getChars(0, 3, cells[1], 1);
        ((List<PlacedWord>) puzzle.placements).add(new PlacedWord("cat", 1, 1, Direction.S));
        puzzle.timed = timed;
        // The puzzle is set, its state refreshed and only then the timer started, giving the same
        // screen state as a puzzle in play.
        activity.setPuzzle(puzzle);
        activity.refreshPuzzleState();
        activity.startTimer();
        return puzzle;
    }

    /** Shows the one-word puzzle and drags over the word. */
    private SavedPuzzle solveOneWordPuzzle(boolean timed) {
        activity = Robolectric.buildActivity(PlayPuzzleActivity.class).setup().get();
        SavedPuzzle puzzle = showOneWordPuzzle(activity, timed);
        view = activity.findViewById(R.id.puzzle_view);
        // A 500×500 layout and a draw into an offscreen bitmap give the view the grid geometry
        // that touch reads before any touch arrives.
        view.layout(0, 0, 500, 500);
        view.draw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)));
        // Marks the solved sound as loaded, so the solve can play it and wasResourcePlayed can be
        // true.
        shadowOf(SoundEffects.INSTANCE.soundPool).notifyResourceLoaded(R.raw.puzzle_solved, true);
        // Down on (1,1) and up on (1,3) covers the three cells of the word, and the move in
        // between extends the selection.
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_MOVE, 1, 3);
        touch(view, MotionEvent.ACTION_UP, 1, 3);
        return puzzle;
    }

    @Test
    public void lastWordSolvesThePuzzleAndCountsIt() {
        SavedPuzzle puzzle = solveOneWordPuzzle(false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        assertTrue(puzzle.isSolved());
        assertTrue(shadowOf(SoundEffects.INSTANCE.soundPool).wasResourcePlayed(R.raw.puzzle_solved));
        // The view is disabled while the stamp animation runs, and it is enabled again once the
        // solved sequence completes after the clock advance.
        assertFalse(view.isEnabled());
        // Moves the looper clock 3 seconds ahead, so delayed steps such as the stamp animation and
        // the count update run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("1/1", activity.wordListController.countView.getText().toString());
        // The count starts from fresh preferences, so a single solve gives exactly 1.
        assertEquals(1, prefs.getInt("__num_puzzles_played", 0));
        // By then the stamp animation has ended and run the rest of the solved sequence.
        assertEquals(UiState.PUZZLE_SOLVED, activity.puzzleController.state);
        assertTrue(view.isEnabled());
        // and the solve counts towards the achievements of its size and difficulty
        assertEquals(1L, AchievementRulesTest.find(AchievementManager.INSTANCE.loadAchievements(activity), "TOTAL_GAMES_SIZE_0_LEVEL_2").score);
        // The stamp also takes path data that closes with a lower-case z.
        SolvedStamp stamp = new SolvedStamp(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.stampSVGPathData, "M0,0 L10,0 L10,10 z").build());
        // The path runs from (0,0) to (10,0) to (10,10), so its bounds are 10 wide once the
        // closing z is parsed.
        assertEquals(10f, stamp.pathBounds.width(), 0f);
    }

    @Test
    public void timedSolveThatRanksAsksForThePlayerName() {
        solveOneWordPuzzle(true);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // With no earlier scores a timed solve ranks, so the screen moves to the high-score state
        // and asks for a name.
        assertEquals(UiState.HIGH_SCORES, activity.puzzleController.state);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PlayerNameDialogFragment));
    }

    @Test
    public void tapOnSolvedPuzzleStartsTheNextOne() {
        solveOneWordPuzzle(false);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A down and up on the same cell with no move counts as a tap on the solved puzzle.
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        // The old puzzle is dropped and a background task runs to make the next one.
        assertNull(activity.puzzle);
        assertEquals(UiState.TASK_RUNNING, activity.puzzleController.state);
        cancelTask();
    }

    @Test
    public void tapOnSplashGridStartsAPuzzle() {
        activity = Robolectric.buildActivity(PlayPuzzleActivity.class).setup().get();
        assertEquals(UiState.NO_PUZZLE, activity.puzzleController.state);
        View splash = activity.findViewById(R.id.splash_view);
        // Pixel (5,5) lies inside the splash view, and a down followed by an up counts as a tap.
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(UiState.TASK_RUNNING, activity.puzzleController.state);
        cancelTask();
    }

    /** Back cancels the running task, so that its result cannot reach the next test. */
    private void cancelTask() {
        // The task result would otherwise arrive later on the looper and could change state seen
        // by another test.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
    }
}
