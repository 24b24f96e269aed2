/*
 * Switches the puzzle screen between UI states and keeps its timer text, timer icons and action
 * buttons in step. applyState first undoes what the current state set up, then sets up the new one
 * and updates which toolbar actions are visible. It records the new state before passing it to
 * puzzleLayout. The view fields are public and start null, so a caller must assign them before the
 * methods that use them run.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.jalravan.android.ultimatewordsearch.widget.PuzzleLayout;
import com.jalravan.android.ultimatewordsearch.widget.PuzzleView;
import com.jalravan.android.ultimatewordsearch.widget.WordListView;

import app.puzzle.config.WordType;
import app.puzzle2.SavedPuzzle;
import text.ActivityHelper;
import ui.UiState;
import timing.TimeFormat;

public final class PuzzleScreenController extends ActivityHelper {

    /**
     * applyState reads this to undo the previous state's setup and replaces it at the end.
     */
    public UiState state = UiState.BOOTSTRAP;
    public TextView timeView;
    public PuzzleLayout puzzleLayout;
    public PuzzleView puzzleView;
    public PuzzleView miniPuzzleView;
    public ProgressBar progressBar;
    public WordListView wordList;

    public final void setTimedMode(boolean active) {
        checkInitialized(puzzleView);
        // A stopped puzzle gets a software layer, otherwise a hardware layer. invalidate then
        // redraws with the new layer type.
        puzzleView.setLayerType(puzzleView.isPuzzleStopped()
                ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE, null);
        puzzleView.invalidate();
        // When active, the timer icon is shown and the pause icon hidden; when inactive, the
        // reverse. The layer type above depends on isPuzzleStopped, not on active.
        if (active) {
            requireView(R.id.puzzle_time_pause_icon).setVisibility(View.INVISIBLE);
            requireView(R.id.puzzle_time_timer_icon).setVisibility(View.VISIBLE);
        } else {
            requireView(R.id.puzzle_time_pause_icon).setVisibility(View.VISIBLE);
            requireView(R.id.puzzle_time_timer_icon).setVisibility(View.INVISIBLE);
        }
    }

    public final void applyState(UiState guiState, boolean actionable, int progressResId) {

        // On a destroyed activity nothing changes, and state keeps its old value.
        if (((Activity) host).isDestroyed()) {
            return;
        }
        // Undo what the current state has set up.
        switch (this.state.ordinal()) {
            case 1:
                ((Activity) host).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case 4:
            case 7:
                checkInitialized(miniPuzzleView);
                miniPuzzleView.setEnabled(false);
                break;
        }
        switch (guiState.ordinal()) {
            case 0: {
                // Clear the status panel and reset the progress display.
                TextView numWords = ((Activity) host).findViewById(R.id.num_words);
                checkInitialized(numWords);
                numWords.setText("");
                TextView puzzleTime = ((Activity) host).findViewById(R.id.puzzle_time);
                checkInitialized(puzzleTime);
                puzzleTime.setText("");
                if (!((Activity) host).isDestroyed() && this.progressBar != null) {
                    // Multiplying by 0.0f always gives 0, so the bar is reset to empty whatever
                    // its maximum.
                    int progress = Math.round((float) this.progressBar.getMax() * 0.0f);
                    this.progressBar.setProgress(progress);
                }
                TextView progressMessage = ((Activity) host).findViewById(R.id.progress_message);
                checkInitialized(progressMessage);
                progressMessage.setText(progressResId);
                break;
            }
            case 1: {
                Context context = (Activity) host;
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                // Keep-screen-on defaults to true when the preference has never been set.
                if (pref.getBoolean(PuzzlePrefs.PREF_KEY_KEEP_SCREEN_ON, true)) {
                    ((Activity) host).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    ((Activity) host).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                break;
            }
            case 4:
                checkInitialized(miniPuzzleView);
                miniPuzzleView.setEnabled(true);
                break;
        }
        // For HIGH_SCORES, enabled is false: the high-scores action is gone, achievements and sort
        // are shown, and view-puzzle and define are gone. For ACHIEVEMENTS, view-puzzle and sort
        // are shown instead. Any other state shows only the high-scores action of the three, hides
        // sort, and shows define only when actionable.
        boolean enabled = guiState != UiState.HIGH_SCORES && guiState != UiState.ACHIEVEMENTS;
        int flag = enabled ? View.VISIBLE : View.GONE;
        requireView(R.id.action_high_scores).setVisibility(flag);
        requireView(R.id.action_high_scores_caret).setVisibility(flag);
        flag = guiState == UiState.HIGH_SCORES ? View.VISIBLE : View.GONE;
        requireView(R.id.action_achievements).setVisibility(flag);
        requireView(R.id.action_achievements_caret).setVisibility(flag);
        flag = guiState == UiState.ACHIEVEMENTS ? View.VISIBLE : View.GONE;
        requireView(R.id.action_view_puzzle).setVisibility(flag);
        requireView(R.id.action_view_puzzle_caret).setVisibility(flag);
        View defineButton = requireView(R.id.action_define_word);
        // The sort action is only shown on the high score and achievement screens.
        View sortButton = requireView(R.id.action_sort);
        if (enabled) {
            sortButton.setVisibility(View.GONE);
            // SearchDefaults sets defaultGroup to LANGUAGE in its static initializer, so here
            // actionable alone decides.
            enabled = actionable && SearchDefaults.defaultGroup == WordType.LANGUAGE;
            defineButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } else {
            sortButton.setVisibility(View.VISIBLE);
            defineButton.setVisibility(View.GONE);
        }
        // The state is recorded before puzzleLayout.applyState, so the next call undoes this
        // state's setup.
        this.state = guiState;
        checkInitialized(puzzleLayout);
        puzzleLayout.applyState(this.state);
    }

    public final void updateTimeDisplay(SavedPuzzle puzzle) {
        if (!((Activity) host).isDestroyed()) {
            // Timed puzzles show their elapsed time, formatted with their solved flag. Untimed
            // ones show the no_time string.
            if (puzzle.timed) {
                checkInitialized(timeView);
                timeView.setText(TimeFormat.format(puzzle.getElapsedTime(), puzzle.isSolved(), false, false));
            } else {
                checkInitialized(timeView);
                timeView.setText(((Activity) host).getResources().getString(R.string.no_time));
            }
        }
    }

    public PuzzleScreenController(Activity host) {
        super(host);
    }

}
