/*
 * Drives PlayPuzzleActivity under the app's real Application: restoring a stored puzzle,
 * generating a new one from the new-puzzle dialog, the play timer, back navigation through
 * UiState, and session tracking. smallPuzzle and storeSmallPuzzle build a fixed 5x5 puzzle and
 * store it as the puzzle in play, and other tests reuse them. Time is advanced with idleFor on the
 * paused main looper, so the game clock, the timer text and posted results move together. Puzzle
 * generation runs on real background threads, so awaitPuzzleInPlay mixes real sleeps with looper
 * idling.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.startup.InitializationProvider;

import com.jalravan.android.applib.session.SessionDurability;
import com.jalravan.android.applib.session.SessionManager;
import com.jalravan.android.applib.session.SessionRecord;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import actions.PrefsEditAction;
import app.puzzle.config.Difficulty;
import app.puzzle.config.Direction;
import app.puzzle.config.GridSize;
import app.puzzle.config.PuzzleSpec;
import app.puzzle.config.WordType;
import app.puzzle2.PlacedWord;
import app.puzzle2.PuzzleGenerationTask;
import app.puzzle2.SavedPuzzle;
import app.share.AppPrefs;
import ui.UiState;

/** The game screen (restore, new puzzle, timer) as the app runs it, with the real Application. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // SolvedStamp's Path calls need native graphics
public class GameScreenTest {

    private static SharedPreferences prefs() {
        // The Application's default preferences, which hold the puzzle in play and the puzzle
        // settings.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle(long millis) {
        // idleFor moves the looper clock forward and runs every task due within that span; this is
        // how the timer's ticks are produced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A 5x5 grid of 'x' with "cat" at (0,1)-(2,1) and "dog" at (0,3)-(2,3), both eastwards. */
    public static SavedPuzzle smallPuzzle() {
        SavedPuzzle p = new SavedPuzzle(new PuzzleSpec(5, 5, GridSize.SIZE_0, Difficulty.LEVEL_2, WordType.LANGUAGE, 5, 20, false));
        // letters is indexed [x][y], so each inner array is a column; filling every cell with 'x'
        // leaves the two words as the only other letters.
        for (char[] column : (char[][]) p.letters) Arrays.fill(column, 'x');
        String[] words = {"cat", "dog"};
        for (int i = 0; i < words.length; i++) {
            // Word i goes in row 2*i+1, so "cat" is in row 1 and "dog" in row 3, at x = 0, 1 and
            // 2. Its PlacedWord records the start (0, 2*i+1) heading east.
            for (int x = 0; x < 3; x++) ((char[][]) p.letters)[x][2 * i + 1] = words[i].charAt(x);
            ((List<PlacedWord>) p.placements).add(new PlacedWord(words[i], 0, 2 * i + 1, Direction.E));
        }
        return p;
    }

    /** The small puzzle, timed, stored as the puzzle in play. */
    static SavedPuzzle storeSmallPuzzle() {
        SavedPuzzle p = smallPuzzle();
        // A timed puzzle keeps a clock, which the timer test reads.
        p.timed = true;
        // PrefsEditAction kind 12 stores p as the puzzle in play, which the activity restores on
        // start.
        AppPrefs.applyEdits(RuntimeEnvironment.getApplication(), new PrefsEditAction(12, p));
        return p;
    }

    private static ActivityController<PlayPuzzleActivity> start() {
        ActivityController<PlayPuzzleActivity> controller = Robolectric.buildActivity(PlayPuzzleActivity.class).setup();
        // 10 ms of looper time lets the start-up work posted by setup run.
        idle(10);
        return controller;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The tap is aimed at the view's centre, which requires the view to be laid out; otherwise
        // width and height are 0.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down event and an up event 10 ms apart at the same point form a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the word-list load and the generation, each in the background with its result posted back. */
    static void awaitPuzzleInPlay(PlayPuzzleActivity activity) throws InterruptedException {
        // Each round sleeps 50 ms of real time for the background thread and then idles 100 ms of
        // looper time to deliver its posted result. The loop stops at PUZZLE_IN_PLAY or after 600
        // rounds, and callers check the state afterwards.
        for (int i = 0; i < 600 && activity.puzzleController.state != UiState.PUZZLE_IN_PLAY; i++) {
            Thread.sleep(50);
            idle(100);
        }
    }

    /** The new-puzzle button, then Play in the new-puzzle dialog. */
    private static void playNewPuzzleFromDialog(PlayPuzzleActivity activity) {
        activity.findViewById(R.id.action_new_puzzle).performClick();
        idle(10);
        PuzzleDivisionDialogFragment dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PuzzleDivisionDialogFragment) dialog = (PuzzleDivisionDialogFragment) f;
        }
        // Fails here with a message rather than with a null pointer on the next line.
        assertNotNull("the new-puzzle dialog", dialog);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    @Test
    public void newPuzzleFromDialogReachesPlayWithGridAndWordList() throws Exception {
        PlayPuzzleActivity activity = start().get();
        assertEquals(UiState.NO_PUZZLE, activity.puzzleController.state);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_view).getVisibility());
        assertTrue(activity.findViewById(R.id.action_new_puzzle).isShown());

        playNewPuzzleFromDialog(activity);
        // Play starts the load at once, so the state is already TASK_RUNNING before any background
        // work is awaited.
        assertEquals(UiState.TASK_RUNNING, activity.puzzleController.state);

        awaitPuzzleInPlay(activity);

        assertEquals(UiState.PUZZLE_IN_PLAY, activity.puzzleController.state);
        SavedPuzzle puzzle = activity.puzzle;
        assertNotNull(puzzle);
        // The activity, the grid view and the word list share the one puzzle object.
        assertSame(puzzle, activity.puzzleController.puzzleView.puzzle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.puzzle_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.word_list_panel).getVisibility());
        assertSame(puzzle, activity.puzzleController.wordList.puzzle);
        // No words have been found yet, so the counter shows 0 out of the word total.
        assertEquals("0/" + puzzle.getWordCount(), ((TextView) activity.findViewById(R.id.num_words)).getText().toString());
        assertTrue("timed as the dialog chose, and running", puzzle.timed && !puzzle.isStopped());
        assertNotNull("saved as the puzzle in play", prefs().getString("__puzzle_in_play", null));
        assertFalse(activity.isIgnoringActions());

        // DifficultySaveTask writes the same settings: a changed difficulty, the size and timing.
        AppPrefs.applyEdits(activity, new DifficultySaveTask(Difficulty.LEVEL_0, Difficulty.LEVEL_1, true, GridSize.SIZE_3));
        assertEquals("LEVEL_1", prefs().getString(PuzzlePrefs.PREF_NAME_PUZZLE_DIFFICULTY, null));
        assertEquals("SIZE_3", prefs().getString(PuzzlePrefs.PREF_NAME_PUZZLE_SIZE, null));
        assertFalse(prefs().getBoolean(PuzzlePrefs.PREF_KEY_PUZZLE_IS_UNTIMED, true));
    }

    @Test
    public void timerResumesOnTouchAndPausesOnButton() {
        storeSmallPuzzle();
        PlayPuzzleActivity activity = start().get();
        SavedPuzzle puzzle = activity.puzzle;
        assertEquals(UiState.PUZZLE_IN_PLAY, activity.puzzleController.state);
        // A restored puzzle's clock stays stopped until the grid is touched.
        assertTrue("a restored puzzle waits for a touch", puzzle.isStopped());

        tap(activity.findViewById(R.id.puzzle_view));
        assertFalse(puzzle.isStopped());
        // 5000 ms of looper time after the tap shows as "0:05".
        idle(5000);
        assertEquals("0:05", ((TextView) activity.findViewById(R.id.puzzle_time)).getText().toString());

        activity.findViewById(R.id.action_pause_puzzle).performClick();
        assertTrue(puzzle.isStopped());
        long paused = puzzle.getElapsedTime();
        // The elapsed time must be within 100 ms of 5000.
        assertEquals(5000L, paused, 100L);
        idle(3000);
        // Three more seconds while paused leave the elapsed time unchanged.
        assertEquals("paused time does not count", paused, puzzle.getElapsedTime());

        tap(activity.findViewById(R.id.puzzle_view));
        idle(1000);
        activity.onWindowFocusChanged(false);
        assertTrue("focus loss pauses", puzzle.isStopped());
        // Losing window focus stops the clock as the pause button did; the total is the earlier
        // 5000 plus the 1000 since the second tap.
        assertEquals(paused + 1000L, puzzle.getElapsedTime(), 100L);
    }

    @Test
    public void recreationRestoresPuzzleAndState() {
        SavedPuzzle stored = storeSmallPuzzle();
        ActivityController<PlayPuzzleActivity> controller = start();
        // High scores is a state entered over the puzzle in play; recreation must keep both the
        // state and the puzzle.
        controller.get().findViewById(R.id.action_high_scores).performClick();
        assertEquals(UiState.HIGH_SCORES, controller.get().puzzleController.state);

        // recreate destroys and rebuilds the activity through its saved instance state.
        controller.recreate();
        idle(10);

        PlayPuzzleActivity recreated = controller.get();
        assertEquals(UiState.HIGH_SCORES, recreated.puzzleController.state);
        char[][] letters = (char[][]) recreated.puzzle.letters;
        // The letters are compared column by column, since they are indexed [x][y].
        for (int x = 0; x < 5; x++) assertArrayEquals(((char[][]) stored.letters)[x], letters[x]);
        assertEquals(2, recreated.puzzle.getWordCount());
        assertTrue(recreated.puzzle.timed);
    }

    @Test
    public void backFollowsTheState() {
        storeSmallPuzzle();
        PlayPuzzleActivity activity = start().get();
        activity.findViewById(R.id.action_high_scores).performClick();
        activity.findViewById(R.id.action_achievements).performClick();
        assertEquals(UiState.ACHIEVEMENTS, activity.puzzleController.state);

        // Back pops one state at a time: ACHIEVEMENTS to HIGH_SCORES, then to PUZZLE_IN_PLAY.
        activity.onBackPressed();
        assertEquals(UiState.HIGH_SCORES, activity.puzzleController.state);
        activity.onBackPressed();
        assertEquals(UiState.PUZZLE_IN_PLAY, activity.puzzleController.state);

        // A new puzzle puts a task in loadTask. Back cancels it and clears loadTask, leaving
        // NO_PUZZLE, and only a further back finishes the activity.
        playNewPuzzleFromDialog(activity);
        activity.onBackPressed(); // cancels the running task
        assertEquals(UiState.NO_PUZZLE, activity.puzzleController.state);
        assertNull(activity.loadTask);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTheTaskFinishedDropsItsPostedResult() throws Exception {
        PlayPuzzleActivity activity = start().get();
        playNewPuzzleFromDialog(activity);
        // Until generation has finished; its result is then posted at least 50 ms ahead.
        for (int i = 0; i < 600 && !(activity.loadTask instanceof PuzzleGenerationTask
                && activity.loadTask.getStatus() == AsyncTask.Status.FINISHED); i++) {
            // Each round advances the looper by only 5 ms. The loop stops within one round of the
            // task finishing, so the result, posted at least 50 ms ahead, is still queued when
            // back is pressed.
            Thread.sleep(20);
            idle(5);
        }
        assertEquals(AsyncTask.Status.FINISHED, activity.loadTask.getStatus());

        activity.onBackPressed();
        // A full second delivers the queued result, which must be dropped: no puzzle is set and
        // nothing is saved.
        idle(1000);

        assertEquals(UiState.NO_PUZZLE, activity.puzzleController.state);
        assertNull(activity.puzzle);
        assertNull("nothing saved", prefs().getString("__puzzle_in_play", null));
    }

    @Test
    public void sessionPausesWithTheAppAndRenewsAfterTwoMinutesAway() {
        // The manifest's startup provider sets up ProcessLifecycleOwner, as on a device.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<PlayPuzzleActivity> controller = start();
        // The click counts as activity in the session, so the two-minute session is active right
        // after it.
        controller.get().findViewById(R.id.action_new_puzzle).performClick();
        SessionRecord session = SessionManager.INSTANCE.sessions.get(SessionDurability.MIN_2);
        assertTrue(session.isActive(SystemClock.elapsedRealtime()));
        // The session count before leaving; returning after the session has lapsed must raise it
        // by one.
        int count = session.count;

        controller.pause().stop();
        // Three minutes of looper time is longer than the two-minute session, so the session
        // lapses while the app is stopped.
        idle(3 * 60_000L); // away for longer than the two-minute session
        assertFalse(session.isActive(SystemClock.elapsedRealtime()));
        // Coming back starts a new session rather than extending the lapsed one.
        controller.start().resume();
        idle(10);
        assertTrue(session.isActive(SystemClock.elapsedRealtime()));
        assertEquals("a new session", count + 1, session.count);
    }
}
