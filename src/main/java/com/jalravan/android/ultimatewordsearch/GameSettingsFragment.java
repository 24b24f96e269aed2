package com.jalravan.android.ultimatewordsearch;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.jalravan.android.applib.AbstractSettingsFragment;

import achievement.AchievementList;
import achievement.AchievementManager;

import util.RandomSource;
import prefs.PrefsEdit;
import app.puzzle.PuzzleActions;
import app.puzzle.PuzzleContract;
import app.share.AppPrefs;
import tracking.Tracker;

/**
 * Preferences controlling default game creation and operation settings.
 */
public class GameSettingsFragment extends AbstractSettingsFragment {

	/** the preference resetting all high scores */
	private static final String PREF_RESET_ALL_HIGH_SCORES = "__reset_all_high_scores";

	/** the achievements preference resetting all achievements */
	private static final String PREF_RESET_ALL_ACHIEVEMENTS = "__reset_all_achievements";

	/**
	 * Create a new game settings preference-fragment.
	 */
	public GameSettingsFragment() {
		// Layout and title come from prefs_game; the reset actions are wired to its preference
		// keys below.
		super(R.xml.prefs_game, R.string.title_activity_game_settings);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listeners live only between onResume and onPause, so the reset confirmations can only
		// open while this screen is in the foreground.
		registerClickListener(GameSettingsFragment.PREF_RESET_ALL_HIGH_SCORES, this::handleResetScoresPreference);
		registerClickListener(GameSettingsFragment.PREF_RESET_ALL_ACHIEVEMENTS, this::handleResetAchievementsPreference);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Keys must match those registered in onResume, or a stale listener would stay attached.
		unregisterClickListener(GameSettingsFragment.PREF_RESET_ALL_HIGH_SCORES);
		unregisterClickListener(GameSettingsFragment.PREF_RESET_ALL_ACHIEVEMENTS);
	}

	/**
	 * Show a confirmation dialog to delete all achievements.
	 */
	public void confirmResetAllAchievements() {
		// Only the Yes button has a handler; No passes null, so it just closes the prompt and
		// nothing is reset.
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), 0);
		builder.setTitle(R.string.title_dialog_reset_achievements);
		builder.setMessage(R.string.confirm_reset_achievements);
		builder.setPositiveButton(R.string.button_yes, this::handleConfirmResetAchievements);
		builder.setNegativeButton(R.string.button_no, null);
		builder.show();
	}

	/**
	 * Perform a reset of achievements and save them.
	 * @param dialog the confirmation dialog
	 * @param button the ID of the clicked button
	 */
	private void handleConfirmResetAchievements(final DialogInterface dialog, final int button) {
		AchievementManager manager = AchievementManager.INSTANCE;
		Context context = requireContext();
		// A newly initialised list replaces the manager's cache before it is saved. Readers of the
		// cache therefore see the reset state as soon as it is stored.
		AchievementList list = new AchievementList();
		AchievementManager.initializeAchievements(context, manager, list, false);
		list.markDirty(true);
		manager.cache = list;
		AchievementManager.saveAchievements(context, list);
		PuzzleActions.runIfEnabled(GameSettingsFragment::handleResetAchievementsAction);
	}

	/**
	 * Log a reset-achievements request.
	 * @param controller the analytics tracker
	 */
 	static void handleResetAchievementsAction(final PuzzleContract controller) {
		((Tracker) controller).logAction(GameSettingsFragment.PREF_RESET_ALL_ACHIEVEMENTS);
	}


	/**
	 * Show a confirmation dialog to reset all high scores.
	 */
	public void confirmResetAllHighScores() {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), 0);
		builder.setTitle(R.string.title_dialog_reset_high_scores);
		builder.setMessage(R.string.confirm_reset_scores);
		builder.setPositiveButton(R.string.button_yes, this::handleConfirmResetHighScores);
		builder.setNegativeButton(R.string.button_no, null);
		builder.show();
	}

	/**
	 * Reset all high scores.
	 * @param dialog the confirmation dialog
	 * @param button the ID of the clicked button
	 */
	private void handleConfirmResetHighScores(final DialogInterface dialog, final int button) {
		final Context context = requireContext();
		/* make sure the helper class is initialised */
		RandomSource helper = PuzzlePrefs.helper;
		// The edit is applied only after the confirmation, and the reset is logged afterwards.
		AppPrefs.applyEdits(context, new PrefsEdit(13, context));
		PuzzleActions.runIfEnabled(GameSettingsFragment::handleResetHighScoresAction);
	}


	/**
	 * Log a reset-scores request.
	 * @param controller the analytics tracker
	 */
	static void handleResetHighScoresAction(final PuzzleContract controller) {
		((Tracker) controller).logAction(GameSettingsFragment.PREF_RESET_ALL_HIGH_SCORES);
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	private boolean handleResetScoresPreference(final Preference preference) {
		/* show confirmation dialog */
		confirmResetAllHighScores();
		// Returning true stops further handling of the click, so only the confirmation dialog is
		// shown.
		return true;
	}

	/**
	 * Handles user-preference requests from UI components.
	 * @param preference a ui component associated with a user preference
	 * @return true, if user-request is handled and further processing should be suspended
	 */
	private boolean handleResetAchievementsPreference(final Preference preference) {
		/* show confirmation dialog */
		confirmResetAllAchievements();
		return true;
	}
}
