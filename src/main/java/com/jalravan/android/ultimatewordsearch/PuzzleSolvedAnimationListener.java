/*
 * Finishes the solve sequence when the play screen's outgoing animation ends: it marks the puzzle
 * as just solved and records achievement progress. For timed puzzles it also enters the score into
 * the high score table for that size and difficulty. A score that makes the table opens the player
 * name dialog and keeps actions ignored for two seconds. Otherwise the table is refreshed, or for
 * untimed puzzles the puzzle state and any achievement progress are shown. A solved event is then
 * logged, and the animated view and the selected word display are turned back on.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import achievement.AchievementList;
import achievement.AchievementManager;
import achievement.Score;

import animation.AnimationListenerAdapter;

import app.puzzle.config.PuzzleSpec;

import app.puzzle.PuzzleActions;

import app.puzzle2.SavedPuzzle;

import ui.UiState;

public final class PuzzleSolvedAnimationListener extends AnimationListenerAdapter {

    public final PlayPuzzleActivity activity;
    public final SavedPuzzle session;
	public final View animatedView;

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Other animations may end on this listener too; only the end of activity.animationOut
		// goes on, and detaching the listener stops a second run.
		boolean lastAnimationEnded = animation == activity.animationOut;
		if (!lastAnimationEnded) return;
        activity.animationOut.setAnimationListener(null);
        activity.puzzleController.applyState(UiState.PUZZLE_JUST_SOLVED, true, 0);
        // record achievement progress; words per minute only count for timed puzzles
        long systemTime = System.currentTimeMillis();
        AchievementsController achievementsController = activity.achievementsController;
        AchievementList achievements =
                AchievementManager.INSTANCE
                .loadAchievements((Activity) achievementsController.host);
        PuzzleSpec puzzleSpec = session.spec;
        // Untimed puzzles pass 0.0 words per minute. The returned count is used only on the
        // untimed path, where any value above 0 shows achievement progress.
        int poolChanges =
                achievements.recordProgress(puzzleSpec.size, puzzleSpec.difficulty,
                        session.timed ? session.getWordsPerMinute() : 0.0f,
                        session.getElapsedTime(), systemTime);
        boolean recordedHighScore = false;
        if (session.timed) {
            activity.showHighScores();
            HighScoreView hsc = activity.highScoresController;
            // The high score view is set to the solved puzzle's size and difficulty before the
            // score is created and inserted, so the table shown matches the new score.
            hsc.lastSize = hsc.currentSize = puzzleSpec.size;
            hsc.lastDifficulty = hsc.currentDifficulty = puzzleSpec.difficulty;
            Score playerScore = hsc.playerScore = hsc.createScore(null, session, null);
            Activity context = hsc.host;
            int rank = PuzzlePrefs.loadHighScores(context, puzzleSpec.difficulty, puzzleSpec.size).insertScore(playerScore);
            // insertScore returns -1 when the score does not make the table.
            recordedHighScore = rank != -1;
            if (!recordedHighScore) {
                hsc.refresh(true);
            } else {
                hsc.updateAchievements();
                String lastName = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("__last_player_name", "");
                // These casts require the high score host to be both a FragmentActivity and a
                // PlayPuzzleActivity; the dialog is prefilled with the saved name, or empty if
                // none was stored.
                final androidx.fragment.app.FragmentActivity fragmentActivity = (androidx.fragment.app.FragmentActivity) context;
                PlayerNameDialogFragment
                        .showForResult(lastName, fragmentActivity, new ActionCallback(hsc, 0, session),
                                new PlayPuzzleCallback((PlayPuzzleActivity) context, 0));
                activity.ignoreActionsFor(2000L);
            }
        } else {
            activity.refreshPuzzleState();
            if (poolChanges > 0) {
                achievementsController.showAchievementProgress();
            }
        }
        PuzzleActions
                .runIfEnabled(new PuzzleSolvedConsumer(session, recordedHighScore));
        // The steps below run on every path, timed or untimed, except that a recorded high score
        // keeps actions ignored until its two seconds are over.
        animatedView.setEnabled(true);
        if (!recordedHighScore) {
            activity.stopIgnoringActions();
        }
        SelectedWordController selectedWordController = activity.selectedWordController;
        selectedWordController.suspended = false;
        selectedWordController.updateSelectedWordInfo(true);
	}

    public PuzzleSolvedAnimationListener(final PlayPuzzleActivity activity, final SavedPuzzle session, final View animatedView) {
        super();
        this.activity = activity;
        this.session = session;
        this.animatedView = animatedView;
    }
    
}
