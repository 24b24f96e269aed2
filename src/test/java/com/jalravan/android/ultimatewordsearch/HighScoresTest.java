/*
 * Drives the game screen under Robolectric to check high scores and the achievement dialogs end to
 * end. Each test gets a fresh PlayPuzzleActivity and the default shared preferences. It seeds
 * score boards as JSON under keys named by difficulty and size, then acts through dialogs, action
 * buttons or activity results. The helpers idle the main looper after each action, so fragment
 * transactions and click handlers have run before a dialog, table or preference is inspected.
 * shown() finds the first fragment of a type, and press() clicks a real dialog button.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import achievement.Achievement;
import achievement.AchievementList;
import achievement.AchievementManager;
import achievement.AchievementRulesTest;
import achievement.Score;
import achievement.ScoreBoard;
import app.puzzle.config.Difficulty;
import app.puzzle.config.Direction;
import app.puzzle.config.GridSize;
import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;
import selection.PuzzleSolvedTest;
import stats.StatsFormatter;
import ui.UiState;

/** High scores and the achievements screen's dialogs on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighScoresTest {

    /**
     * Rebuilt before every test, so no dialog or state carries over; prefs is the same default
     * preference file the app reads, so writes made here seed what the screen loads.
     */
    private PlayPuzzleActivity activity;
    private SharedPreferences prefs;

    @Before
    public void startGameScreen() {
        activity = Robolectric.buildActivity(PlayPuzzleActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Runs every task queued on the main looper; fragment commits and button handlers are posted,
     * so without this the next lookup would see the previous state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so pending fragment transactions are applied, then returns the first matching
     * fragment in the manager's list, or null if none is shown.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Clicks the AlertDialog's own button so the dialog's real listener runs, then idles so
     * dismissal, saves and any dialog shown next have taken effect.
     */
    private static void press(DialogFragment dialog, int button) {
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        idle();
    }

    /** A timed one-word 5x5 LEVEL_2 puzzle is solved; the stamp animation's end runs the solved sequence. */
    private PlayerNameDialogFragment solveTimedPuzzle() {
        // Passing true gives a timed puzzle; under Robolectric SystemClock.sleep advances the
        // simulated clock instead of blocking, so the solve records 1.5 s of play.
        SavedPuzzle puzzle = PuzzleSolvedTest.showOneWordPuzzle(activity, true);
        SystemClock.sleep(1500);
        // cat at row 1, column 1 going S is the puzzle's only word, so marking it found completes
        // the puzzle and markFound returns true.
        assertTrue(puzzle.markFound(new PlacedWord("cat", 1, 1, Direction.S), "cat", false));
        // As BaseSelectionHandler does when the last word is found.
        activity.animationOut = AnimationUtils.loadAnimation(activity, R.anim.stamp_as_solved);
        Animation.AnimationListener listener =
                new PuzzleSolvedAnimationListener(activity, puzzle, activity.findViewById(R.id.puzzle_view));
        activity.animationOut.setAnimationListener(listener);
        // Calling onAnimationEnd directly avoids waiting for frames, which nothing draws here; the
        // listener then runs the solved sequence, which for this ranking time shows the
        // player-name dialog.
        listener.onAnimationEnd(activity.animationOut);
        return shown(PlayerNameDialogFragment.class);
    }

    /**
     * Row 0 is the header, so data rows start at 1; in the assertions column 0 holds the rank and
     * column 1 the player name.
     */
    private String rowText(int row, int column) {
        TableLayout table = activity.findViewById(R.id.high_scores_table);
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void aRankedTimedSolveAsksTheNameAndSavesTheScore() throws Exception {
        // Seeds the remembered name so the test can check that the dialog prefills it.
        prefs.edit().putString("__last_player_name", "Bo").commit();

        PlayerNameDialogFragment dialog = solveTimedPuzzle();
        EditText name = dialog.getDialog().findViewById(R.id.player_name);
        assertEquals("Bo", name.getText().toString());
        name.setText("Ann");
        // Confirming saves under the name typed now, and that name also replaces the remembered
        // last name.
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("Ann", prefs.getString("__last_player_name", null));
        // The one-word LEVEL_2 puzzle is stored under the SIZE_0 board key, holding a single entry
        // for Ann.
        JSONArray scores = new JSONObject(prefs.getString("__high_scores_LEVEL_2_SIZE_0", null)).getJSONArray("scores");
        assertEquals(1, scores.length());
        assertEquals("Ann", scores.getJSONObject(0).getString("player"));
        assertEquals("1", rowText(1, 0));
        assertEquals("Ann", rowText(1, 1));
        assertEquals("hs_row_ranked", ((TableLayout) activity.findViewById(R.id.high_scores_table)).getChildAt(1).getTag());
    }

    @Test
    public void discardSavesNothing() {
        PlayerNameDialogFragment dialog = solveTimedPuzzle();
        // Discarding writes neither the board nor the remembered name, so both keys stay absent.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);

        assertNull(prefs.getString("__high_scores_LEVEL_2_SIZE_0", null));
        assertNull(prefs.getString("__last_player_name", null));
    }

    @Test
    public void theBoardKeepsTwentyAndRanksByTimeOrByWordsPerMinute() throws Exception {
        JSONArray saved = new JSONArray();
        // Twenty entries fill the board: P0 at 10 wpm and 60.0 s up to P19 at 29 wpm and 79.0 s.
        for (int i = 0; i < 20; i++) {
            // Slower solves have the higher WPM: time order and WPM order are reversed.
            saved.put(new Score(10f + i, 60_000L + i * 1000L, 1000L + i, "P" + i).toJson());
        }
        prefs.edit().putString("__high_scores_LEVEL_0_SIZE_1", new JSONObject().put("scores", saved).toString()).commit();
        // Ranked by time on the full board, New's 59.5 s beats P0's 60.0 s and takes index 0; Tie
        // equals P0's 60.0 s and is placed at index 1, just behind New.
        Score fastButFewWords = new Score(9.5f, 59_500L, 5000L, "New");
        Score tiesTheBestTime = new Score(1f, 60_000L, 5000L, "Tie");

        ScoreBoard byTime = PuzzlePrefs.loadHighScores(activity, Difficulty.LEVEL_0, GridSize.SIZE_1);
        assertEquals(0, byTime.insertScore(fastButFewWords));
        assertEquals(1, byTime.insertScore(tiesTheBestTime));

        // The switch is made before a new board is loaded, and that freshly loaded board ranks by
        // WPM.
        prefs.edit().putBoolean("sort_scores_by_wpm", true).commit();
        ScoreBoard byWpm = PuzzlePrefs.loadHighScores(activity, Difficulty.LEVEL_0, GridSize.SIZE_1);
        // By WPM, New's 9.5 is below the board's lowest value, P0's 10, so insertScore returns -1
        // for not ranked, and P19 with 29 leads.
        assertEquals(-1, byWpm.insertScore(fastButFewWords));
        assertEquals("P19", ((Score) byWpm.scores.get(0)).player);
    }

    @Test
    public void theSortDialogSwitchesTheTableToWordsPerMinute() throws Exception {
        JSONArray saved = new JSONArray()
                .put(new Score(10f, 60_000L, 1000L, "Quick").toJson())
                .put(new Score(30f, 90_000L, 2000L, "Wordy").toJson());
        prefs.edit().putString("__high_scores_LEVEL_0_SIZE_1", new JSONObject().put("scores", saved).toString()).commit();
        HighScoreView scores = activity.highScoresController;
        // Points the controller at the seeded LEVEL_0/SIZE_1 board; refresh(true) rebuilds the
        // table, and ranked by time Quick's 60 s beats Wordy's 90 s.
        scores.currentSize = GridSize.SIZE_1;
        scores.currentDifficulty = Difficulty.LEVEL_0;
        activity.showHighScores();
        scores.refresh(true);
        assertEquals("Quick", rowText(1, 1));

        activity.onActionButtonClick(activity.findViewById(R.id.action_sort));
        SortOrderDialogFragment dialog = shown(SortOrderDialogFragment.class);
        ListView choices = ((AlertDialog) dialog.getDialog()).getListView();
        // Position 0, ranking by time, is checked while the preference is unset. Clicking position
        // 1 stores the WPM flag, dismisses the dialog and reorders the table, so Wordy's 30 beats
        // Quick's 10.
        assertEquals(0, choices.getCheckedItemPosition());
        choices.performItemClick(null, 1, 1);
        idle();

        assertTrue(prefs.getBoolean("sort_scores_by_wpm", false));
        assertFalse(dialog.isAdded());
        assertEquals("Wordy", rowText(1, 1));
    }

    @Test
    public void theArrowsBrowseSizesAndDifficultiesAndWrapAround() throws Exception {
        JSONArray saved = new JSONArray().put(new Score(10f, 60_000L, 1000L, "Quick").toJson());
        prefs.edit().putString("__high_scores_LEVEL_0_SIZE_1", new JSONObject().put("scores", saved).toString()).commit();
        // Starts at SIZE_0, which has no saved scores, so next_size moves to SIZE_1 and shows
        // Quick.
        activity.highScoresController.currentSize = GridSize.SIZE_0;
        activity.highScoresController.currentDifficulty = Difficulty.LEVEL_0;
        activity.showHighScores();

        activity.onActionButtonClick(activity.findViewById(R.id.next_size));
        assertEquals("Quick", rowText(1, 1));
        // prev_difficulty from LEVEL_0 wraps to LEVEL_4, whose board is empty, so the first data
        // row is hidden with GONE rather than removed.
        activity.onActionButtonClick(activity.findViewById(R.id.prev_difficulty));
        assertEquals(StatsFormatter.formatDifficulty(Difficulty.LEVEL_4, activity),
                ((TextView) activity.findViewById(R.id.high_scores_difficulty)).getText().toString());
        assertEquals(View.GONE, ((TableLayout) activity.findViewById(R.id.high_scores_table)).getChildAt(1).getVisibility());
    }

    /**
     * Looks up an achievement by name in the list the manager loads for the activity and returns
     * its current score.
     */
    private long score(String name) {
        return AchievementRulesTest.find(AchievementManager.INSTANCE.loadAchievements(activity), name).score;
    }

    @Test
    public void sharingTheScoreOrTheAppCountsTowardsItsAchievement() {
        // The cancelled result still counts one score share, and the extra's count of 2 is added
        // to SHARE_APP; because achievements moved, the progress dialog is shown.
        activity.onActivityResult(109, Activity.RESULT_CANCELED, null); // the share-score chooser has closed
        activity.onActivityResult(105, Activity.RESULT_OK, new Intent().putExtra("appSharedCount", 2)); // settings shared the app twice

        assertEquals(1L, score("SHARE_SCORE"));
        assertEquals(2L, score("SHARE_APP"));
        assertNotNull(shown(AchievementProgressDialogFragment.class));
    }

    @Test
    public void theBadgeCountsWhatMovedAndItsDialogListsItWithViewAll() {
        // Type 1 advances SHARE_APP, as the list assertion below confirms, so the badge counts one
        // changed achievement.
        AchievementManager.INSTANCE.loadAchievements(activity).advanceByType(1, System.currentTimeMillis(), 3);
        activity.highScoresController.updateAchievements();
        TextView badge = activity.findViewById(R.id.recent_achievements_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(activity.getString(R.string.ach_label_recent_achievements_count, 1), badge.getText().toString());

        activity.achievementsController.showAchievementProgress();
        AchievementProgressDialogFragment progress = shown(AchievementProgressDialogFragment.class);
        ListView rows = progress.getDialog().findViewById(R.id.recent_achievements_list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("SHARE_APP", ((Achievement) rows.getAdapter().getItem(0)).name);

        // The positive button is view-all: it moves the game screen to the achievements state.
        press(progress, DialogInterface.BUTTON_POSITIVE);
        assertEquals(UiState.ACHIEVEMENTS, activity.puzzleController.state);
    }

    @Test
    public void theSortDialogReordersTheAchievements() {
        AchievementManager.INSTANCE.loadAchievements(activity).advanceByType(5, 1000L, 2);  // SHARE_SCORE goal 2
        AchievementManager.INSTANCE.loadAchievements(activity).advanceByType(1, 2000L, 3);  // SHARE_APP goal 1
        activity.showAchievements();
        ListView list = activity.findViewById(R.id.achievements_list);
        // SHARE_APP comes first in the default order; choosing GOALS_DESC stores that order by
        // name, and SHARE_SCORE, the one with the larger goal, moves to the top.
        assertEquals("SHARE_APP", ((Achievement) list.getAdapter().getItem(0)).name);

        activity.onActionButtonClick(activity.findViewById(R.id.action_sort));
        SortOrderDialogFragment dialog = shown(SortOrderDialogFragment.class);
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 2, 2);  // GOALS_DESC
        idle();

        assertEquals("GOALS_DESC", prefs.getString("__achievements_sort_order", null));
        assertEquals("SHARE_SCORE", ((Achievement) list.getAdapter().getItem(0)).name);
    }

    /**
     * Clicks the list row at the achievement's index in the loaded list, which relies on the
     * on-screen adapter using that same order; fails if no achievement has the name.
     */
    private Achievement openDetails(String name) {
        activity.showAchievements();
        AchievementList list = AchievementManager.INSTANCE.loadAchievements(activity);
        ListView view = activity.findViewById(R.id.achievements_list);
        for (int i = 0; i < list.achievements.size(); i++) {
            Achievement achievement = (Achievement) list.achievements.get(i);
            if (achievement.name.equals(name)) {
                view.performItemClick(null, i, i);
                return achievement;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void detailsPlayOpensTheNewPuzzleDialogForThatDivision() {
        // A games-played achievement tied to a division shows Play as its positive button, and
        // pressing it opens the new-puzzle dialog with that division's size and difficulty names
        // as arguments.
        openDetails("TOTAL_GAMES_SIZE_3_LEVEL_4");
        AchievementDetailsDialogFragment details = shown(AchievementDetailsDialogFragment.class);
        AlertDialog dialog = (AlertDialog) details.getDialog();
        assertEquals(activity.getString(R.string.button_play), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(details, DialogInterface.BUTTON_POSITIVE);

        PuzzleDivisionDialogFragment division = shown(PuzzleDivisionDialogFragment.class);
        assertEquals("SIZE_3", division.getArguments().getString("size"));
        assertEquals("LEVEL_4", division.getArguments().getString("difficulty"));
    }

    @Test
    public void detailsShareSharesTheAppAndOtherAchievementsOnlyClose() {
        // SHARE_SCORE's details hide the positive button and leave only close; SHARE_APP's
        // positive button starts an activity for result with request code 110.
        openDetails("SHARE_SCORE");
        AchievementDetailsDialogFragment details = shown(AchievementDetailsDialogFragment.class);
        assertEquals(View.GONE, ((AlertDialog) details.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        press(details, DialogInterface.BUTTON_NEGATIVE);

        openDetails("SHARE_APP");
        details = shown(AchievementDetailsDialogFragment.class);
        press(details, DialogInterface.BUTTON_POSITIVE);
        assertEquals(110, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
