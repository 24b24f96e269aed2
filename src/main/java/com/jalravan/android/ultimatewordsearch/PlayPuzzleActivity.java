/*
 * Runs one word-search game screen: the puzzle grid, the word list and the high-score and
 * achievement panels, switched by the UiState held in PuzzleScreenController. A new puzzle needs
 * two background tasks in a row: WordListLoadTask first loads a word list for the chosen locale
 * and difficulty, then PuzzleGenerationTask builds a grid from it. Both results return through
 * onTaskResult. A main-looper Handler drives the one-second timer ticks and the timed end of
 * action blocking. The activity shares puzzle, gameState, loadTask and ignoringActions with the
 * controllers it creates; the lifecycle methods save the puzzle and achievements and pause the
 * timer.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.jalravan.android.applib.ads.AdsSwitcher;
import com.jalravan.android.applib.ads.ConsentManager;
import com.jalravan.android.applib.session.SessionDurability;
import com.jalravan.android.applib.session.SessionManager;
import com.jalravan.android.applib.session.SessionRecord;
import com.jalravan.android.applib.widget.NoScaleTextView;
import com.jalravan.android.ultimatewordsearch.widget.PuzzleLayout;
import com.jalravan.android.ultimatewordsearch.widget.PuzzleView;
import com.jalravan.android.ultimatewordsearch.widget.WordListScrollView;
import com.jalravan.android.ultimatewordsearch.widget.WordListView;

import achievement.AchievementList;
import achievement.AchievementManager;
import actions.PrefsEditAction;
import app.puzzle.PuzzleActions;
import base.BaseGameActivity;
import billing.Purchases;
import app.share.IntPrefWriter;
import app.share.AppPrefs;
import app.share.ShareUtils;
import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import app.puzzle.config.PuzzleSpec;
import app.puzzle.config.WordType;
import app.score.ScoreTable;
import app.puzzle2.ContextAsyncTask;
import app.puzzle2.PlacedWord;
import app.puzzle2.PuzzleGenerationTask;
import app.puzzle2.PuzzleListener;
import app.puzzle2.PuzzleParams;
import app.puzzle2.SavedPuzzle;
import app.puzzle2.WordListLoadTask;
import layout.LayoutBounds;
import logging.ErrorLog;
import providers.ProviderCallback;
import util.PrefUtils;
import scroll.BaseScrollView;
import stats.StatsFormatter;
import app.store.StoreType;
import timing.TimeFormat;
import ui.SelectionHost;
import measure.MeasuredSize;
import ui.UiState;
import app.puzzle.session.WordList;
import app.puzzle.session.WordListBuilder;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the SelectionHost that the grid views report selections to, as the PuzzleListener that
 * receives task results, as a preference listener for theme keys and as the callback of its own
 * Handler.
 */
public class PlayPuzzleActivity extends BaseGameActivity implements SelectionHost, PuzzleListener,
		SharedPreferences.OnSharedPreferenceChangeListener, Handler.Callback {

	public static final int defaultFlags = 0;

	/**
	 * Message codes for the Handler; handleMessage returns false for any other code.
	 */
	private static final int MSG_UPDATE_TIME = 50;
	private static final int MSG_END_IGNORE_ACTIONS = 51;
	private static final int MSG_STORE_PUZZLE_COUNT = 52;

	/**
	 * Request codes that onActivityResult matches to award achievement progress; CODE_LIKE_APP is
	 * package-visible, so it can be started from outside this class.
	 */
	private static final int CODE_REVIEW_APP = 103;
	private static final int CODE_SETTINGS = 105;
	private static final int CODE_SHARE_SCORE = 109;
	static final int CODE_LIKE_APP = 110;

	/**
	 * Bundle key under which onSaveInstanceState stores the UiState name that onCreate reads back.
	 */
	private static final String INST_STATE_UI_STATE = "inst.state.uiState";

	/**
	 * Built on the main looper in onCreate and set to null in onDestroy, so every use first checks
	 * for null.
	 */
	public Handler handler;

	/**
	 * The loaded word list, kept between puzzles so that generatePuzzle can skip loading; it is
	 * dropped on low memory or trim.
	 */
	public WordList gameState;
	public SavedPuzzle puzzle;
	/**
	 * The task now running; onTaskResult drops results from any other task, and onPause and back
	 * cancel it.
	 */
	public ContextAsyncTask loadTask;

	/**
	 * Wall-clock time at which the latest load or generation task started.
	 */
	public long puzzleStartTime;

	/**
	 * Set while clicks, back and search must be ignored; isIgnoringActions also treats a running
	 * task as ignoring.
	 */
	public boolean ignoringActions;

	public final PuzzleScreenController puzzleController;
	public final WordCountHeader wordListController;
	public final AchievementsController achievementsController;
	public final HighScoreView highScoresController;
	public final SelectedWordController selectedWordController;

	public Animation animationIn;
	public Animation animationOut;

	/**
	 * The controllers only receive this activity here; their view fields stay unset until onCreate
	 * looks up the views, so none may be used before setContentView.
	 */
	public PlayPuzzleActivity() {
		puzzleController = new PuzzleScreenController(this);
		wordListController = new WordCountHeader(this);
		highScoresController = new HighScoreView(this);
		selectedWordController = new SelectedWordController(this);
		achievementsController = new AchievementsController(this);
	}

	/**
	 * True while a timed or open-ended block is set, or while a background task owns the screen.
	 */
	public final boolean isIgnoringActions() {
		return ignoringActions || puzzleController.state == UiState.TASK_RUNNING;
	}

	public final void stopIgnoringActions() {
		// Removes any pending timed end, so an earlier ignoreActionsFor cannot later undo this
		// explicit state change.
		Handler handler = this.handler;
		if (handler != null) handler.removeMessages(MSG_END_IGNORE_ACTIONS);
		ignoringActions = false;
	}

	public final void startIgnoringActions() {
		Handler handler = this.handler;
		// Drops a pending timed end first: without this, a 300 ms block that ends later would
		// clear the open-ended block started here, such as the one set by the new-puzzle button.
		if (handler != null) handler.removeMessages(MSG_END_IGNORE_ACTIONS);
		ignoringActions = true;
	}

	/**
	 * Blocks actions for the given time, then ends the block through MSG_END_IGNORE_ACTIONS; zero
	 * schedules an immediate end. If the handler is gone, the block stays until something calls
	 * stopIgnoringActions.
	 */
	public final void ignoreActionsFor(long milliseconds) {
		if (milliseconds < 0) {
			throw new IllegalArgumentException("BUG! Negative duration for ignoring actions: "+milliseconds);
		}
		startIgnoringActions();
		Handler handler = this.handler;
		if (handler != null) {
			handler.sendMessageDelayed(Message.obtain(handler, MSG_END_IGNORE_ACTIONS), milliseconds);
		}
	}

	public final void pausePuzzle() {
		Handler handler = this.handler;
		// Removes the pending tick first, so that the stopped clock is not redrawn.
		if (handler != null) handler.removeMessages(MSG_UPDATE_TIME);

		if (puzzle != null) {
			puzzle.getElapsedTime();
			// Stops the puzzle clock, then redraws the time and switches the display mode from the
			// now-stopped state.
			puzzle.stopTimer();
			puzzleController.updateTimeDisplay(puzzle);
			puzzleController.setTimedMode(puzzle.isStopped());
		}
	}

	public final void startTimer() {
		// Does nothing for a missing or solved puzzle. A stopped clock restarts from the current
		// uptime, and only a timed puzzle schedules the first tick one second later.
		if (puzzle != null && !puzzle.isSolved()) {
			if (puzzle.isStopped()) {
				puzzle.startTime = SystemClock.uptimeMillis();
			}
			puzzleController.setTimedMode(puzzle.isStopped());
			puzzleController.updateTimeDisplay(puzzle);
			if (puzzle.timed && handler != null) {
				handler.sendMessageDelayed(Message.obtain(handler, MSG_UPDATE_TIME), 1000L);
			}
		}
	}

	/** Shows a restored puzzle and lines the high scores up with its size and difficulty. */
	public final void restorePuzzle(SavedPuzzle puzzle) {
		// Clearing the previous size, difficulty and player score before refresh(true) makes the
		// high-score panel rebuild for this puzzle's grid size and difficulty.
		setPuzzle(puzzle);
		if (!puzzle.isSolved()) {
			PuzzleSpec config = puzzle.spec;
			highScoresController.currentSize = config.size;
			highScoresController.currentDifficulty = config.difficulty;
			highScoresController.lastDifficulty = null;
			highScoresController.lastSize = null;
			highScoresController.playerScore = null;
			highScoresController.refresh(true);

			// Loads the achievement list and resets its notifications, but only for a puzzle still
			// in play.
			AchievementManager.INSTANCE.loadAchievements((Activity) achievementsController.host).resetNotifications();
		}
		// Resets the found-words counter, then shows the puzzle's current elapsed time.
		wordListController.updateCount(0);
		puzzleController.updateTimeDisplay(puzzle);
	}

	public final void setPuzzle(SavedPuzzle puzzle) {
		// Passes the same puzzle, or null to clear it, to the word-list header, the word-list view
		// and the grid view, so that all of them show one puzzle.
		this.puzzle = puzzle;
		wordListController.puzzle = puzzle;
		wordListController.wordList.setPuzzle(puzzle);
		puzzleController.puzzleView.setPuzzle(puzzle);
	}

	/** Replaces the loaded word list; releasing it triggers a garbage collection. */
	public final void setGameState(WordList gameState) {
		// A collection is requested only when a loaded list is released, never when a list is set
		// or when null replaces null.
		boolean wipe = this.gameState != null && gameState == null;
		this.gameState = gameState;
		if (wipe) System.gc();
	}

	public final void showAchievements() {
		// Already on the achievements panel: nothing happens. Otherwise the clock pauses and the
		// list is rebuilt before the panel appears.
		if (puzzleController.state != UiState.ACHIEVEMENTS) {
			pausePuzzle();
			achievementsController.refreshAchievementList();
			puzzleController.applyState(UiState.ACHIEVEMENTS, puzzle != null, 0);
		}
	}

	public final void showHighScores() {
		if (puzzleController.state != UiState.HIGH_SCORES) {
			pausePuzzle();
			if (puzzle != null) {
				PuzzleSpec config = puzzle.spec;
				GridSize size = config.size;
				Difficulty difficulty = config.difficulty;
				// Compares the puzzle's grid size and difficulty with the size and difficulty the
				// panel shows; refresh gets true only when either one differs, so reopening the
				// panel for the same puzzle reuses the shown table.
				boolean changed = size != highScoresController.currentSize || difficulty != highScoresController.currentDifficulty;
				highScoresController.currentSize = size;
				highScoresController.currentDifficulty = difficulty;
				highScoresController.refresh(changed);
			}
			else {
				// Without a puzzle, the panel keeps the size and difficulty it last showed.
				highScoresController.refresh(false);
			}
			puzzleController.applyState(UiState.HIGH_SCORES, puzzle != null, 0);
		}
	}

	public final void refreshPuzzleState() {
		// Chooses one of three states: solved, in play, or no puzzle. The second argument to
		// applyState says whether a puzzle exists.
		if (puzzle != null) {
			if (puzzle.isSolved()) {
				puzzleController.applyState(UiState.PUZZLE_SOLVED, true, 0);
			}
			else {
				puzzleController.applyState(UiState.PUZZLE_IN_PLAY, true, 0);
			}
		}
		else {
			puzzleController.applyState(UiState.NO_PUZZLE, false, 0);
		}
	}

	public final void handleNewPuzzleRequest() {
		// Counts as online when the connectivity service reports any active network; a missing
		// service counts as offline.
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isOnline = connectivity != null && connectivity.getActiveNetwork() != null;

		// The session record for SessionDurability.MIN_2 must exist, or requireNonNull throws. Its
		// active time is clamped at zero and counts as zero when the session is inactive.
		SessionRecord session = SessionManager.INSTANCE.sessions.get(SessionDurability.MIN_2);
		Objects.requireNonNull(session);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		long millisInSession = session.isActive(elapsedRealtime) ? Math.max(0L, elapsedRealtime - session.startedAt) : 0L;

		long now = System.currentTimeMillis();
		boolean needReview = false;
		// Ask for a review at most once a week, not right after a promotion, and only from regular players.
		if (isOnline
				&& !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("__disable_review_nag", false)
				&& millisInSession >= 300000L) {
			// A cached value of 0 means not yet read, so the stored preference is loaded once and
			// cached in AppPrefs.lastNagTime.
			long lastReviewNag = AppPrefs.lastNagTime;
			if (lastReviewNag == 0L) {
				lastReviewNag = PreferenceManager.getDefaultSharedPreferences(this).getLong("__last_nag_review_time", 0L);
				AppPrefs.lastNagTime = lastReviewNag;
			}
			long currentTime = System.currentTimeMillis();
			if (lastReviewNag > currentTime) {
				// The stored time lies in the future; pull it back to now.
				AppPrefs.lastNagTime = currentTime;
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
				editor.putLong("__last_nag_review_time", currentTime);
				editor.apply();
				lastReviewNag = currentTime;
			}
			// 604800000 ms is seven days. The second check reads the promo nag time, cached in
			// AppPrefs.lastLaunchTime, in the same way; a stored time in the future is again
			// pulled back to now.
			if (now - lastReviewNag >= 604800000L) {
				long lastPromoNag = AppPrefs.lastLaunchTime;
				if (lastPromoNag == 0L) {
					lastPromoNag = PreferenceManager.getDefaultSharedPreferences(this).getLong("__last_promo_nag_time", 0L);
					AppPrefs.lastLaunchTime = lastPromoNag;
				}
				long currentPromoTime = System.currentTimeMillis();
				if (lastPromoNag > currentPromoTime) {
					AppPrefs.lastLaunchTime = currentPromoTime;
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
					editor.putLong("__last_promo_nag_time", currentPromoTime);
					editor.apply();
					lastPromoNag = currentPromoTime;
				}
				// Needs at least 600000 ms (ten minutes) since the promo nag and at least 30
				// puzzles played. Example: a player online, five minutes into the session, eight
				// days past the last review nag and with 31 puzzles played gets the review screen,
				// and its time is stored at once.
				if (now - lastPromoNag >= 600000L && AppPrefs.getPuzzlesPlayed(this) >= 30) {
					AppPrefs.lastNagTime = now;
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
					editor.putLong("__last_nag_review_time", now);
					editor.apply();
					needReview = true;
				}
			}
		}

		boolean didNag = false;
		if (needReview) {
			Intent i = new Intent(this, ReviewAppActivity.class);
			startActivityForResult(i, CODE_REVIEW_APP);
			didNag = true;
		}

		// After the review screen, the next interstitial is skipped and no new-puzzle dialog
		// opens. The open-ended action block from the button lasts until onActivityResult or
		// onResume.
		if (didNag) {
			AdsSwitcher.provider.markSkipNextInterstitial();
			return;
		}

		// From the high-score panel, the dialog starts with the panel's shown size and difficulty
		// and as timed; otherwise it uses the stored puzzle preferences and the untimed flag.
		if (puzzleController.state == UiState.HIGH_SCORES) {
			GridSize currentSize = highScoresController.currentSize;
			Difficulty currentDifficulty = highScoresController.currentDifficulty;
			showPuzzleDivisionDialog(currentSize, currentDifficulty, true);
		}
		else {
			GridSize size = PuzzlePrefs.getPuzzleSize(this);
			Difficulty difficulty = PuzzlePrefs.getPuzzleDifficulty(this);
			boolean isTimed = !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("__puzzle_is_untimed", false);
			showPuzzleDivisionDialog(size, difficulty, isTimed);
		}
	}

	public final void showDefineWordDialog() {
		// Only for a puzzle in play while the default word group is LANGUAGE.
		if (puzzle != null && SearchDefaults.defaultGroup == WordType.LANGUAGE) {
			String hint = null;
			// The hint is the word found last; with no found words it stays null and the dialog
			// opens at index 0.
			if (puzzle.foundCount > 0) {
				hint = ((PlacedWord) puzzle.getFoundWords().get(puzzle.getFoundWords().size() - 1)).word;
			}

			int i=0;
			String[] puzzleWords = new String[puzzle.getWordCount()];
			int pos = 0;
			// Copies all placed words in placement order and records the index of the hint word;
			// if the same word is placed twice, the later index wins. getWordCount() must be at
			// least the number of placements, or the fill overruns the array.
			for (PlacedWord placedWord : (List<PlacedWord>) puzzle.placements) {
				String word = placedWord.word;
				if (word.equals(hint)) {
					pos = i;
				}
				puzzleWords[i++] = word;
			}

			DefineWordDialogFragment.showForResult(puzzleWords, pos, this,
					new PlayPuzzleCallback(this, 1),
					new PlayPuzzleCallback(this, 2));
		}
	}

	public final void setSelectedWordText(String word) {
		SelectedWordController controller = selectedWordController;
		NoScaleTextView selectedWordView = controller.selectedWordView;
		// Stops any running word animation before the text is replaced.
		selectedWordView.clearAnimation();

		boolean resetSelection = true;
		if (word != null) {
			// characterSubset 1 means upper case; Locale.ENGLISH keeps the mapping the same
			// whatever the device language is.
			selectedWordView.setText(controller.characterSubset == 1 ? word.toUpperCase(Locale.ENGLISH) : word);
		}
		else {
			selectedWordView.setText("");
		}

		// Both null and empty text count as clearing the selection. The action bar is left alone
		// in reverse mode.
		if (word != null && !word.isEmpty()) {
			resetSelection = false;
		}
		if (!controller.reverseMode) {
			controller.updateActionBar(resetSelection);
		}
	}

	public final void generatePuzzle() {
		// The clock stops and the current puzzle is cleared before the preference edit that
		// onPause and onTaskResult apply with a puzzle is applied here with null.
		pausePuzzle();

		setPuzzle(null);
		AppPrefs.applyEdits(this, new PrefsEditAction(12, null));

		Difficulty difficulty = PuzzlePrefs.getPuzzleDifficulty(this);
		Locale wordLocale = PuzzlePrefs.getWordListLocale(this);
		WordList gameState = this.gameState;
		// Two paths: a loaded list that matches the wanted difficulty and word locale goes
		// straight to generation; otherwise a new list is loaded, and its result comes back
		// through onTaskResult, which calls this method again.
		if (gameState != null) {
			if (difficulty == null) {
				throw new NullPointerException("Difficulty must not be null.");
			}
			// The difficulty is checked for null before this comparison.
			ScoreTable spec = gameState.spec;
			// The loaded word list can be reused when it matches the difficulty and language.
			if (difficulty == (Difficulty) spec.difficulty && wordLocale.equals((Locale) ((WordListBuilder) spec.wordCounts).locale)) {
				// Shows the progress screen and clears any action block; isIgnoringActions still
				// reports true while the task runs.
				puzzleController.applyState(UiState.TASK_RUNNING, false, R.string.progress_on_puzzle);
				stopIgnoringActions();

				GridSize puzzleSize = PuzzlePrefs.getPuzzleSize(this);
				PuzzleLayout layout = findViewById(R.id.puzzle_layout);

				loadTask = new PuzzleGenerationTask(this, this);
				puzzleStartTime = System.currentTimeMillis();
				AsyncTask task = loadTask;
				PuzzleParams[] params = new PuzzleParams[1];

				// Space left for the grid once the word list has been measured.
				View puzzleView = layout.requireView(layout.puzzleViewId);
				// Usable grid width: the layout's measured width less its horizontal padding,
				// fitted to the window insets, less the grid view's own horizontal padding. This
				// relies on the layout having been measured already.
				int width = layout.fitWidthToInsets(puzzleView,
						layout.getMeasuredWidth() - layout.getPaddingLeft() - layout.getPaddingRight())
						- puzzleView.getPaddingLeft() - puzzleView.getPaddingRight();
				WordListScrollView wordListScroller = (WordListScrollView) layout.requireView(layout.wordListPanelId);
				ViewGroup.MarginLayoutParams puzzleViewParams = (ViewGroup.MarginLayoutParams) puzzleView.getLayoutParams();
				ViewGroup.MarginLayoutParams scrollerParams = (ViewGroup.MarginLayoutParams) wordListScroller.getLayoutParams();
				// Usable height: the layout's content height less the grid's vertical padding and
				// the vertical margins of the grid and the word-list panel.
				int height = layout.contentHeight - puzzleView.getPaddingTop() - puzzleView.getPaddingBottom()
						- puzzleViewParams.topMargin - puzzleViewParams.bottomMargin
						- scrollerParams.topMargin - scrollerParams.bottomMargin;
				// The word list is measured first, for this width, height and grid size, and the
				// grid gets the rest of the height. Example: a usable height of 1200 and a list
				// height of 300 leave the grid a box 900 high.
				MeasuredSize wordListSize = wordListScroller.measureContent(width, height, puzzleSize);
				LayoutBounds puzzleViewBox = new LayoutBounds(width, height - wordListSize.height, wordListSize);

				params[0] = new PuzzleParams(this.gameState, puzzleSize, difficulty, puzzleViewBox);
				// Runs on ContextAsyncTask.EXECUTOR, and its result returns through onTaskResult.
				task.executeOnExecutor(ContextAsyncTask.EXECUTOR, params);
				return;
			}
		}

		puzzleController.applyState(UiState.TASK_RUNNING, false, R.string.progress_on_words);
		stopIgnoringActions();

		// Releases the old list before loading, so two lists are not held at the same time; the
		// release also asks for a collection.
		setGameState(null);

		loadTask = new WordListLoadTask(this, this);
		puzzleStartTime = System.currentTimeMillis();
		AsyncTask task = loadTask;
		// The load task receives the word locale and the difficulty, in that order.
		Object[] params = {wordLocale, difficulty};
		task.executeOnExecutor(ContextAsyncTask.EXECUTOR, params);
	}

	/** The new-puzzle dialog's Play (and a tap on a solved puzzle) start the next puzzle. */
	public final void startNewPuzzle() {
		generatePuzzle();
	}

	/** The interstitial shown after the new-puzzle dialog has closed: the chosen puzzle starts now. */
	public final void onInterstitialClosed() {
		// A puzzle is not started while the activity is finishing or being recreated for a
		// configuration change.
		if (!isFinishing() && !isChangingConfigurations()) {
			startNewPuzzle();
		}
	}

	/**
	 * Receives a task's result, posted by ContextAsyncTask: a loaded word list is kept and the
	 * puzzle is generated from it; a generated puzzle is shown, timed as chosen in the new-puzzle
	 * dialog, saved and started. A failed task (null result) has already shown its message, and the
	 * screen goes back to the puzzle state. A result from a task that is no longer current, or was
	 * cancelled after it had been posted, is dropped.
	 */
	public final void onTaskResult(ContextAsyncTask task, int code, Object result) {
		if (task != loadTask || task.isCancelled()) {
			return;
		}
		// Clearing the field marks the task as done; generatePuzzle may set it again straight away
		// for the generation step.
		loadTask = null;
		if (code == WordListLoadTask.REQUEST_CODE && result != null) {
			// A loaded list is kept for later puzzles, and generation starts from it at once.
			setGameState((WordList) result);
			generatePuzzle();
			return;
		}
		stopIgnoringActions();
		if (result instanceof SavedPuzzle) {
			SavedPuzzle newPuzzle = (SavedPuzzle) result;
			// Timed or untimed comes from the stored preference, which the new-puzzle dialog sets,
			// not from the generator.
			newPuzzle.timed = !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("__puzzle_is_untimed", false);
			// The puzzle is shown and saved before refreshPuzzleState picks the in-play state and
			// before startTimer starts the clock; startTimer needs this.puzzle, which
			// restorePuzzle sets.
			restorePuzzle(newPuzzle);
			AppPrefs.applyEdits(this, new PrefsEditAction(12, newPuzzle));
			refreshPuzzleState();
			PuzzleActions.runIfEnabled(new AnalyticsConsumer(2, newPuzzle));
			startTimer();
		}
		else {
			refreshPuzzleState();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Adds the stable-layout flag to the existing system UI flags instead of replacing them.
		int flags = getWindow().getDecorView().getSystemUiVisibility();
		flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		getWindow().getDecorView().setSystemUiVisibility(flags);

		handler = new Handler(getMainLooper(), this);

		setContentView(R.layout.puzzle);

		PuzzleScreenController puzzleController = this.puzzleController;
		// Links each controller to its views; the requireView calls depend on setContentView
		// having run just before.
		puzzleController.puzzleLayout = (PuzzleLayout) puzzleController.requireView(R.id.puzzle_layout);
		puzzleController.puzzleView = (PuzzleView) puzzleController.requireView(R.id.puzzle_view);
		puzzleController.miniPuzzleView = (PuzzleView) puzzleController.requireView(R.id.splash_view);
		puzzleController.timeView = (TextView) puzzleController.requireView(R.id.puzzle_time);
		puzzleController.wordList = (WordListView) puzzleController.requireView(R.id.word_list_view);
		puzzleController.progressBar = (ProgressBar) puzzleController.requireView(R.id.progress_bar);

		WordCountHeader wordListController = this.wordListController;
		SavedPuzzle puzzle = null;
		wordListController.puzzle = null;
		((BaseScrollView) wordListController.requireView(R.id.word_list_panel)).setOnSizeChangedListener(wordListController);
		wordListController.wordList = (WordListView) wordListController.requireView(R.id.word_list_view);
		wordListController.countView = (TextView) wordListController.requireView(R.id.num_words);
		wordListController.flashOnView = wordListController.requireView(R.id.num_words_flash_on);
		wordListController.flashOffView = wordListController.requireView(R.id.num_words_flash_off);

		HighScoreView highScoresController = this.highScoresController;
		highScoresController.currentSize = PuzzlePrefs.getPuzzleSize(highScoresController.host);
		highScoresController.currentDifficulty = PuzzlePrefs.getPuzzleDifficulty(highScoresController.host);
		highScoresController.lastDifficulty = null;
		highScoresController.lastSize = null;
		highScoresController.playerScore = null;
		highScoresController.fadeAnimation = null;
		highScoresController.lastUpdateTime = 0L;
		// The resource value is in seconds and is stored in milliseconds. Example: 60 becomes
		// 60000.
		highScoresController.referenceTime = highScoresController.host.getResources()
				.getInteger(R.integer.wsHighScoreShow10thsLimit) * 1000L;
		highScoresController.scrollView = (ScrollView) highScoresController.requireView(R.id.high_scores_scroller);
		highScoresController.tableLayout = (TableLayout) highScoresController.requireView(R.id.high_scores_table);
		highScoresController.summaryView = (TextView) highScoresController.requireView(R.id.high_scores_size);
		highScoresController.subtitleView = (TextView) highScoresController.requireView(R.id.high_scores_difficulty);
		highScoresController.footerView = highScoresController.requireView(R.id.action_share_score);
		highScoresController.achievementsView = highScoresController.requireView(R.id.action_recent_achievements);
		highScoresController.achievementsCountView = (TextView) highScoresController.requireView(R.id.recent_achievements_count);

		AchievementsController achievementsController = this.achievementsController;
		ListView achievementList = ((Activity) achievementsController.host).findViewById(R.id.achievements_list);
		// The achievements list is looked up without requireView, so a layout without it is
		// allowed.
		if (achievementList != null) {
			achievementList.setOnItemClickListener(achievementsController);
		}

		SelectedWordController selectedWordController = this.selectedWordController;
		selectedWordController.actionBar = selectedWordController.requireView(R.id.action_bar);
		selectedWordController.statusBarFlasher = selectedWordController.requireView(R.id.status_bar_flasher);
		selectedWordController.selectedWordView = (NoScaleTextView) selectedWordController.requireView(R.id.selected_word);
		Context applicationContext = ((Activity) selectedWordController.host).getApplicationContext();
		// Animations are loaded against the application context and kept for the activity's
		// lifetime.
		selectedWordController.wordFoundAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.word_found_no_scale);
		selectedWordController.wordNotFoundAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.word_not_found);
		selectedWordController.reverseAnimation1 = AnimationUtils.loadAnimation(applicationContext, R.anim.reverse_word_1);
		selectedWordController.reverseAnimation2 = AnimationUtils.loadAnimation(applicationContext, R.anim.reverse_word_2);
		selectedWordController.fadeInAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_in_fast);
		selectedWordController.fadeOutAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_out_medium);

		// The puzzle in play is stored as JSON. A value that does not parse is logged and then
		// rethrown, so the activity fails to start.
		String json = PreferenceManager.getDefaultSharedPreferences(this).getString("__puzzle_in_play", null);
		if (json != null) {
			try {
				puzzle = SavedPuzzle.fromJson(new JSONObject(json));
			}
			catch (JSONException ex) {
				ErrorLog.log(this, "Could not restore the current puzzle.", ex);
				throw new RuntimeException(ex);
			}
		}
		this.puzzle = puzzle;

		UiState defaultValue = UiState.BOOTSTRAP;
		// Starts in the BOOTSTRAP state, and the restore that follows sets up the word list, high
		// scores and time.
		puzzleController.applyState(defaultValue, puzzle != null, 0);

		if (this.puzzle != null) {
			restorePuzzle(this.puzzle);
		}

		// A recreated activity returns to the panel it showed before; UiState.valueOf throws for
		// an unknown stored name.
		UiState uiState = (savedInstanceState == null) ? defaultValue : UiState.valueOf(savedInstanceState.getString(INST_STATE_UI_STATE, defaultValue.name()));
		switch (uiState) {
		case HIGH_SCORES:
			showHighScores();
			break;

		case ACHIEVEMENTS:
			showAchievements();
			break;

		default:
			refreshPuzzleState();
			break;
		}
	}

	@Override
	public final void onStart() {
		super.onStart();

		// The listener for theme changes is active only while the activity is stopped, between
		// onStop and this call, so a theme change made on another screen is applied on return.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);

		PuzzleActions.runIfEnabled(new AnalyticsConsumer(1, this));
		PuzzleActions.runIfEnabled(new AnalyticsConsumer(3, this));
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Any block left from before the pause, such as the one set before opening settings or the
		// review screen, ends here.
		stopIgnoringActions();
		ConsentManager.showConsentForm(this, this, true);
		AdsSwitcher.updateProvider(this, new ProviderCallback(19, null));

		PuzzleScreenController puzzleController = this.puzzleController;
		Context applicationContext = ((Activity) puzzleController.host).getApplicationContext();
		boolean lowerCaseGrid = PreferenceManager.getDefaultSharedPreferences(applicationContext)
				.getBoolean("lower_case_grid", false);
		PuzzlePrefs.applyCaseSettings(applicationContext);
		// characterSubset 1 means upper case and 0 lower case, as setSelectedWordText shows.
		int gridSubset = lowerCaseGrid ? 0 : 1;
		boolean monochrome = PrefUtils.getBoolean(applicationContext, Context.MODE_PRIVATE, "monochrome_highlighting", false);
		PuzzleView puzzleView = puzzleController.puzzleView;
		if (puzzleView != null) {
			puzzleView.setCharacterSubset(gridSubset);
			// Reattaches this activity as the selection host, with reverse-find and tap-to-find
			// read from preferences; onPause detaches it.
			puzzleController.puzzleView.setWordSelectionMode(true,
					PrefUtils.getBoolean(applicationContext, Context.MODE_PRIVATE, "reverse_word_find_enabled", false),
					PrefUtils.getBoolean(applicationContext, Context.MODE_PRIVATE, "tap_to_find_enabled", false),
					(SelectionHost) puzzleController.host);
			puzzleController.puzzleView.setMonochromeHighlightingEnabled(monochrome);
			puzzleController.puzzleView.invalidate();
		}
		// The keep-screen-on setting only applies while a puzzle is in play.
		if (puzzleController.state == UiState.PUZZLE_IN_PLAY) {
			Context host = (Activity) puzzleController.host;
			if (PreferenceManager.getDefaultSharedPreferences(host).getBoolean("keep_screen_on", true)) {
				((Activity) puzzleController.host).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			else {
				((Activity) puzzleController.host).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
		PuzzleView splashView = puzzleController.miniPuzzleView;
		if (splashView != null) {
			splashView.setCharacterSubset(gridSubset);
			// The splash grid gets selection turned off.
			puzzleController.miniPuzzleView.setWordSelectionMode(false, false, false, (SelectionHost) puzzleController.host);
			puzzleController.miniPuzzleView.setMonochromeHighlightingEnabled(monochrome);
			puzzleController.miniPuzzleView.invalidate();
		}
		WordListView wordListView = puzzleController.wordList;
		boolean lowerCaseWordList = PreferenceManager.getDefaultSharedPreferences(applicationContext)
				.getBoolean("lower_case_word_list", false);
		PuzzlePrefs.applyCaseSettings(applicationContext);
		wordListView.setCharacterSubset(lowerCaseWordList ? 0 : 1);
		PuzzleLayout puzzleLayout = puzzleController.puzzleLayout;
		if (puzzleLayout != null) {
			puzzleLayout.setWordListOnTop(PreferenceManager.getDefaultSharedPreferences(applicationContext)
					.getBoolean("word_list_on_top", false));
			puzzleController.puzzleLayout.setAdBannerOnTop(PreferenceManager.getDefaultSharedPreferences(applicationContext)
					.getBoolean("ads_on_top", false));
			// Banner ads follow the result of Purchases.checker.j: true turns banners off.
			puzzleController.puzzleLayout.setBannerAdsEnabled(!Purchases.checker.j(applicationContext));
			puzzleController.puzzleLayout.setForceGesturesInsets(PreferenceManager.getDefaultSharedPreferences(applicationContext)
					.getBoolean("force_gestures_insets", false));
			// The layout state is applied again after the placement settings change.
			puzzleController.puzzleLayout.applyState(puzzleController.state);
		}

		SelectedWordController selectedWordController = this.selectedWordController;
		Context selectedWordHost = (Activity) selectedWordController.host;
		boolean lowerCaseSelectedWord = PreferenceManager.getDefaultSharedPreferences(selectedWordHost)
				.getBoolean("lower_case_selected_word", false);
		PuzzlePrefs.applyCaseSettings(selectedWordHost);
		selectedWordController.characterSubset = lowerCaseSelectedWord ? 0 : 1;

		UiState state = puzzleController.state;
		// A visible achievement or high-score panel is rebuilt, since settings may have changed
		// while away.
		if (state == UiState.ACHIEVEMENTS) {
			achievementsController.refreshAchievementList();
		}
		else if (state == UiState.HIGH_SCORES) {
			highScoresController.refresh(true);
		}

		View adPanel = findViewById(R.id.ad_panel);
		adPanel.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(this, adPanel));
	}

	@Override
	public final boolean onSearchRequested() {
		// The search key opens the define dialog under the same rules as the button, and always
		// reports the key as handled.
		if (!isIgnoringActions() && SearchDefaults.defaultGroup == WordType.LANGUAGE) {
			showDefineWordDialog();
		}
		return true;
	}

	@Override
	public final void onPause() {
		super.onPause();

		AsyncTask task = loadTask;
		// A running task is cancelled and the screen leaves the progress state, so a result that
		// arrives later is dropped by onTaskResult.
		if (task != null) {
			task.cancel(true);
			loadTask = null;
			stopIgnoringActions();
			refreshPuzzleState();
		}

		pausePuzzle();

		// Saves the current puzzle, or clears it when there is none, each time the activity
		// pauses.
		AppPrefs.applyEdits(this, new PrefsEditAction(12, puzzle));

		AchievementManager manager = AchievementManager.INSTANCE;
		Activity host = (Activity) achievementsController.host;
		AchievementList cached = manager.cache;
		// Achievements are saved only if they were loaded during this run.
		if (cached != null) {
			AchievementManager.saveAchievements(host, cached);
		}

		// Detaches the host from both grids, so a touch while paused does not reach this activity.
		puzzleController.puzzleView.setWordSelectionMode(false, false, false, null);
		puzzleController.miniPuzzleView.setWordSelectionMode(false, false, false, null);
	}

	@Override
	public final void onStop() {
		handleStop();
		// Not registered when finishing or being recreated, so a destroyed activity is not left as
		// a listener.
		if (!isFinishing() && !isChangingConfigurations()) {
			PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);

		// The handler is set to null after the puzzle is cleared, so any later delayed message
		// finds nothing to run.
		setPuzzle(null);
		handler = null;

		AchievementManager manager = AchievementManager.INSTANCE;
		// Saves the cached achievements and then drops the cache, so the next load reads from
		// storage.
		AchievementManager.saveAchievements(this, manager.cache);
		manager.cache = null;
	}

	@Override
	public final void onLowMemory() {
		super.onLowMemory();
		// Only the word list is released; the puzzle in play is kept, and the next new puzzle
		// reloads the list.
		setGameState(null);
	}

	@Override
	public final void onTrimMemory(int level) {
		super.onTrimMemory(level);
		setGameState(null);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(INST_STATE_UI_STATE, puzzleController.state.name());
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Losing focus, for example to a dialog or the notification shade, pauses the clock;
		// regaining focus does not restart it.
		if (!hasFocus) {
			pausePuzzle();
		}
	}

	@Override
	public final void setRequestedOrientation(int requestedOrientation) {
		// Only sensor-portrait requests reach the framework.
		if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		// else ignore the orientation change.
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Ends the open-ended block set before the settings or review screen was opened.
		stopIgnoringActions();

		switch (requestCode) {
		case CODE_REVIEW_APP:
		case CODE_SETTINGS:
			// Both settings and review may report how many times the app was shared; a positive
			// count advances that achievement type by the count.
			if (resultCode == Activity.RESULT_OK && data != null) {
				int sharedCount = data.getIntExtra("appSharedCount", 0);
				if (sharedCount > 0) {
					long currentTimeMillis = System.currentTimeMillis();
					if (AchievementManager.INSTANCE.loadAchievements((Activity) achievementsController.host)
							.advanceByType(sharedCount, currentTimeMillis, 3) > 0) {
						achievementsController.showAchievementProgress();
					}
				}
			}
			break;

		case CODE_SHARE_SCORE: {
			long currentTimeMillis = System.currentTimeMillis();
			// Each return from the share chooser counts as one share, whatever the result code.
			if (AchievementManager.INSTANCE.loadAchievements((Activity) achievementsController.host)
					.advanceByType(1L, currentTimeMillis, 2) > 0) {
				achievementsController.showAchievementProgress();
			}
			break;
		}

		case CODE_LIKE_APP: {
			long currentTimeMillis = System.currentTimeMillis();
			if (AchievementManager.INSTANCE.loadAchievements((Activity) achievementsController.host)
					.advanceByType(1, currentTimeMillis, 3) > 0) {
				achievementsController.showAchievementProgress();
			}
			break;
		}
		}
	}

	@Override
	public final void onBackPressed() {
		// Ordinals of UiState: 0 is TASK_RUNNING, 5 HIGH_SCORES, 6 ACHIEVEMENTS.
		int ordinal = puzzleController.state.ordinal();
		// While a task runs, back cancels it and returns to the puzzle state rather than leaving
		// the activity.
		switch (ordinal) {
		case 0:
			AsyncTask task = loadTask;
			if (task != null) {
				task.cancel(true);
				loadTask = null;
				stopIgnoringActions();
				refreshPuzzleState();
			}
			break;

		case 1:
		case 2:
		case 4:
			// For ordinals 1, 2 and 4, back leaves the activity unless actions are blocked.
			// Ordinal 3 and any ordinal not listed are ignored.
			if (!isIgnoringActions()) {
				PuzzleActions.runIfEnabled(new IndexedConsumer(16));
				super.onBackPressed();
			}
			break;

		case 5:
			if (!isIgnoringActions()) {
				// From high scores, back returns to the puzzle; from achievements, it returns to
				// high scores.
				refreshPuzzleState();
			}
			break;

		case 6:
			if (!isIgnoringActions()) {
				showHighScores();
			}
			break;

		default:
		}
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only the three theme keys cause a redraw; other preference changes are ignored here.
		boolean needRedraw = "puzzle_theme".equals(key) ||
				"theme_colour_scheme_dark".equals(key) ||
				"theme_colour_scheme_light".equals(key);

		if (needRedraw) {
			refreshTheme();
		}
	}

	public final void showPuzzleDivisionDialog(GridSize size, Difficulty difficulty, boolean isInitialTimed) {
		// The dialog's results come back through the two callbacks with codes 3 and 4.
		PuzzleDivisionDialogFragment.showForResult(size, difficulty, isInitialTimed, this,
				new PlayPuzzleCallback(this, 3),
				new PlayPuzzleCallback(this, 4));
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_UPDATE_TIME:
			// A start time of -1 counts as a stopped clock, so the tick is not scheduled again.
			if (puzzle != null && puzzle.startTime != -1L) {
				long time = puzzle.getElapsedTime();
				puzzleController.updateTimeDisplay(puzzle);
				// Wait until the displayed (rounded) second changes.
				long delayMillis = ((500L + time) / 1000L + 1L) * 1000L - time;
				// Example: at 2300 ms, (500 + 2300) / 1000 = 2, so the wait is 3 * 1000 − 2300 =
				// 700 ms, to 3000 ms. At 2700 ms the rounded second is 3, and the wait is 1300 ms,
				// to 4000 ms. Any pending tick is removed first, so only one remains queued.
				Handler handler = this.handler;
				if (handler != null) {
					handler.removeMessages(MSG_UPDATE_TIME);
					handler.sendMessageDelayed(Message.obtain(handler, MSG_UPDATE_TIME), delayMillis);
				}
			}
			return true;

		case MSG_END_IGNORE_ACTIONS:
			stopIgnoringActions();
			return true;

		case MSG_STORE_PUZZLE_COUNT:
			// Rewrites the stored played count through AppPrefs.applyEdits.
			int puzzlesPlayed = PreferenceManager.getDefaultSharedPreferences(this).getInt("__num_puzzles_played", 0);
			AppPrefs.applyEdits(this, new IntPrefWriter(puzzlesPlayed, 2));
			return true;
		}

		return false;
	}

	/*
	 * Action Bar events.
	 */
	public void onActionButtonClick(View v) {

		// Blocked clicks return before the analytics call at the end, so they are not recorded.
		if (isIgnoringActions()) return;

		CharSequence contentDesc = v.getContentDescription();

		int viewId = v.getId();
		if (viewId == R.id.action_new_puzzle) {
			// Blocks actions with no time limit; generatePuzzle, onActivityResult or onResume ends
			// the block.
			startIgnoringActions();
			handleNewPuzzleRequest();
		}
		else if (viewId == R.id.action_define_word) {
			if (puzzle != null) {
				// A short 300 ms block keeps a double tap from opening two dialogs.
				ignoreActionsFor(300L);
				showDefineWordDialog();
			}
		}
		else if (viewId == R.id.action_sort) {
			ignoreActionsFor(300L);

			UiState state = puzzleController.state;
			switch (state) {
			case HIGH_SCORES:
				// Sort choices for high scores come back through callbacks 5 and 6, and for
				// achievements through the achievements controller's callback.
				SortOrderDialogFragment.showForResult(SortOrderType.HIGH_SCORES, this,
						new PlayPuzzleCallback(this, 5),
						new PlayPuzzleCallback(this, 6));
				break;

			case ACHIEVEMENTS:
				SortOrderDialogFragment.showForResult(SortOrderType.ACHIEVEMENTS, this,
						new AchievementDialogCallback(achievementsController, 4),
						new PlayPuzzleCallback(this, 7));
				break;

			default:
			}
		}
		else if (viewId == R.id.action_view_puzzle || viewId == R.id.action_view_puzzle_caret) {
			refreshPuzzleState();
		}
		else if (viewId == R.id.action_high_scores || viewId == R.id.action_high_scores_caret) {
			showHighScores();
		}
		else if (viewId == R.id.next_size) {
			// Moves to the next grid size and goes back to the first when the ordinal reaches
			// GridSize.count. The previous button below wraps from 0 to GridSize.count − 1.
			GridSize currentSize = highScoresController.currentSize;
			int ordinal = currentSize.ordinal();
			ordinal++;
			if (ordinal == GridSize.count) ordinal = 0;
			currentSize = GridSize.values()[ordinal];
			highScoresController.currentSize = currentSize;
			highScoresController.refresh(true);
		}
		else if (viewId == R.id.prev_size) {
			GridSize currentSize = highScoresController.currentSize;
			int ordinal = currentSize.ordinal();
			ordinal--;
			if (ordinal < 0) ordinal = GridSize.count - 1;
			currentSize = GridSize.values()[ordinal];
			highScoresController.currentSize = currentSize;
			highScoresController.refresh(true);
		}
		else if (viewId == R.id.next_difficulty) {
			// Difficulty cycles the same way, with Difficulty.LEVEL_COUNT as the wrap point.
			Difficulty currentDifficulty = highScoresController.currentDifficulty;
			int ordinal = currentDifficulty.ordinal();
			ordinal++;
			if (ordinal == Difficulty.LEVEL_COUNT) ordinal = 0;
			currentDifficulty = Difficulty.values()[ordinal];
			highScoresController.currentDifficulty = currentDifficulty;
			highScoresController.refresh(true);
		}
		else if (viewId == R.id.prev_difficulty) {
			Difficulty currentDifficulty = highScoresController.currentDifficulty;
			int ordinal = currentDifficulty.ordinal();
			ordinal--;
			if (ordinal < 0) ordinal = Difficulty.LEVEL_COUNT - 1;
			currentDifficulty = Difficulty.values()[ordinal];
			highScoresController.currentDifficulty = currentDifficulty;
			highScoresController.refresh(true);
		}
		else if (viewId == R.id.action_achievements || viewId == R.id.action_achievements_caret) {
			showAchievements();
		}
		else if (viewId == R.id.action_recent_achievements || viewId == R.id.recent_achievements_count) {
			ignoreActionsFor(300L);
			achievementsController.showAchievementProgress();
		}
		else if (viewId == R.id.action_share_score) {
			// Sharing is offered only for a solved puzzle; the text holds the app name, grid width
			// and height, difficulty, solve time and a store link with a referrer tag.
			if (puzzle != null && puzzle.isSolved()) {
				ignoreActionsFor(300L);

				SavedPuzzle solvedPuzzle = puzzle;
				String title = getString(R.string.app_name);
				PuzzleSpec config = solvedPuzzle.spec;
				String width = String.valueOf(config.width);
				String height = String.valueOf(config.height);
				String diffStr = StatsFormatter.formatDifficulty(config.difficulty, PlayPuzzleActivity.this);
				String puzzleTime = TimeFormat.format(solvedPuzzle.getElapsedTime(), true, false, true);
				StoreType store = StoreType.fromVersionName(this);
				String shareMessage = getString(R.string.share_score_with_link,
						title, width, height, diffStr, puzzleTime,
						ShareUtils.appendReferrer(store.buildStoreUri(this, store.webLinkBase, store.webLinkIdMode),
								"score-share-msg").toString());
				// The chooser's result comes back as CODE_SHARE_SCORE, which counts one share.
				ShareUtils.shareText(R.string.title_share_score_via, CODE_SHARE_SCORE, this,
						getString(R.string.share_score_subject, getString(R.string.app_name)),
						shareMessage);
			}
		}
		else if (viewId == R.id.action_pause_puzzle) {
			pausePuzzle();
		}
		else if (viewId == R.id.action_settings) {
			Intent i = new Intent(this, PuzzleSettingsActivity.class);
			startActivityForResult(i, CODE_SETTINGS);
		}

		// Every click that was not blocked is recorded with the view's content description,
		// including clicks that changed nothing.
		PuzzleActions.runIfEnabled(new AnalyticsConsumer(0, contentDesc));
	}
}
