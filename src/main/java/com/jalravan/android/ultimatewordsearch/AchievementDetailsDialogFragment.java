/*
 * Shows one achievement in an alert dialog. The achievement is passed in as JSON in the fragment
 * arguments. The dialog shows its goal rating, the previous and next thresholds, and the best
 * score with its time range; for collector value 3 it also shows a running day count.
 * showForResult builds the arguments, registers a result listener under REQUEST_KEY and shows the
 * dialog, and onCreateDialog rebuilds the Achievement from the JSON and fills the inflated view.
 * Tapping the action button puts the chosen action, plus size and difficulty for a new puzzle, in
 * a Bundle set as a fragment result under the same key, and dispatchDetailsResult turns that
 * Bundle back into enum values for the ActionHandler.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalravan.android.applib.AbstractDialogFragment;
import com.jalravan.android.applib.DialogDismissedListener;
import com.jalravan.android.applib.widget.RatingView;

import achievement.Achievement;
import achievement.AchievementManager;

import app.puzzle.PuzzleActions;
import app.puzzle.PuzzleContract;
import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;

import androidx.appcompat.app.AlertDialog;

import enums.Ordinals;

import tracking.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog for detailed info about a single achievement.
 * <p>
 * This dialog has a single "Close" button. Optionally, it also displays a
 * button for a further action related to the achievement: "Play" (starts a
 * new puzzle) or "Share" (shares the app).
 *
 * @see AchievementProgressDialogFragment
 */
public class AchievementDetailsDialogFragment
        extends AbstractDialogFragment {

    /**
     * Holds Achievement.toJson() as a string; the dialog keeps the achievement only in its
     * arguments, so onCreateDialog can rebuild it each time the dialog is created.
     */
    private static final String ARG_ACHIEVEMENT_JSON = "achievementJSON";

    /**
     * When false, only the Close button is shown, whatever the achievement's event.
     */
    private static final String ARG_IS_SHOW_ACTION = "isShowAction";

    /**
     * Shared by the result set in the invoke methods and the listener registered in showForResult;
     * the two must match for a result to arrive.
     */
    private static final String REQUEST_KEY = "dlg.req.achDetails";

    /**
     * Enum constants are stored by name and parsed back with valueOf in dispatchDetailsResult, so
     * both sides must use the same enum.
     */
    private static final String RESULT_PUZZLE_SIZE = "puzzleSize";

    private static final String RESULT_PUZZLE_DIFFICULTY = "puzzleDifficulty";

    /**
     * Holds a PendingAction name; a Bundle without it is read as ACTION_NONE.
     */
    private static final String RESULT_ACTION = "achievementAction";

    /**
     * Adds a Play button for ordinal 0 and a Share button for ordinal 2 of the event; any other
     * value adds no button, leaving only Close.
     */
    private void addButtonForFurtherAction(AlertDialog.Builder builder, Achievement achievement) {
        switch (Ordinals.ordinal(achievement.event)) {
            case 0:
                builder.setPositiveButton(R.string.button_play,
                        (dialog, which) -> invokeNewPuzzleAction(achievement, dialog, which));
                break;
            case 2:
                builder.setPositiveButton(R.string.button_share,
                        (dialog, which) -> invokeShareAppAction(dialog, which));
                break;
        }
    }

    /**
     * Fills the detail layout; each optional row is hidden with GONE when it has nothing to show,
     * rather than being left blank.
     */
    private void fillAchievementDetails(View view,
                                        Achievement achievement) {
        RatingView ratingView = view.findViewById(R.id.goals);
        // Five steps match the goal range 0 to 5 used below: goal 0 hides the previous threshold
        // and goal 5 hides the next one.
        ratingView.setMaxRating(5);
        ratingView.setRating(achievement.goal);

        TextView previousView = view.findViewById(R.id.prev_threshold);
        TextView lastGoalTimeView = view.findViewById(R.id.last_goal_time);
        // The previous threshold is the one for the current goal; with no goal reached there is
        // none, so both its row and the time it was reached are hidden.
        String formattedLevel = achievement.goal == 0 ? null
                : achievement.formatProgress(requireContext(),
                        achievement.getThreshold(achievement.goal));
        if (formattedLevel == null) {
            previousView.setVisibility(View.GONE);
            lastGoalTimeView.setVisibility(View.GONE);
        } else {
            previousView.setText(formattedLevel);
            long lastGoalTime = achievement.lastGoalTime;
            // A last-goal time of 0 or less means no time was recorded; otherwise it is shown
            // relative to now at minute resolution, with abbreviated month names for older dates.
            if (lastGoalTime > 0) {
                CharSequence elapsedTime =
                        DateUtils.getRelativeTimeSpanString(lastGoalTime,
                                System.currentTimeMillis(),
                                DateUtils.MINUTE_IN_MILLIS,
                                DateUtils.FORMAT_ABBREV_MONTH);
                lastGoalTimeView.setText(elapsedTime);
            } else {
                lastGoalTimeView.setVisibility(View.GONE);
            }
        }

        TextView nextView = view.findViewById(R.id.next_threshold);
        TextView nextLabelView = view.findViewById(R.id.next_threshold_label);
        // For goal g below 5 the next threshold is getThreshold(g + 1); for example goal 2 shows
        // threshold 3 with the plain next-goal label.
        formattedLevel = achievement.goal == 5 ? null
                : achievement.formatProgress(requireContext(),
                        achievement.getThreshold(achievement.goal + 1));
        if (formattedLevel == null) {
            nextView.setVisibility(View.GONE);
            nextLabelView.setVisibility(View.GONE);
        } else {
            nextView.setText(formattedLevel);
            int level = achievement.goal;
            int labelId;
            // Goal 0 labels the threshold as the first goal and goal 4 as the final one, because
            // the step after 4 is goal 5, the last.
            if (level == 0) {
                labelId = R.string.ach_label_first_goal;
            } else if (level == 4) {
                labelId = R.string.ach_label_final_goal;
            } else {
                labelId = R.string.ach_label_next_goal;
            }
            nextLabelView.setText(getString(labelId));
        }

        TextView scoreView = view.findViewById(R.id.best_score);
        // The best score is always shown; only its time-range row can be hidden, when
        // formatEventRange returns null.
        scoreView.setText(achievement.formatProgress(requireContext(), achievement.score));
        String formattedRange =
                Achievement.formatEventRange(requireContext(), achievement.bestFirstEventTime,
                        achievement.bestLastEventTime);
        TextView scoreTimeView = view.findViewById(R.id.best_score_time);
        if (formattedRange != null) {
            scoreTimeView.setText(formattedRange);
        } else {
            scoreTimeView.setVisibility(View.GONE);
        }

        // The running span applies only when collector is 3 and both event times are set. The day
        // count between the first and last events is formatted like any other progress value, and
        // a span of 0 days hides the whole running-score layout.
        long timeSpan = achievement.collector == 3 && achievement.firstEventTime > 0 &&
                achievement.lastEventTime > 0 ?
                Achievement.daysBetween(achievement.firstEventTime, achievement.lastEventTime) : 0;
        formattedLevel = timeSpan > 0 ? achievement.formatProgress(requireContext(), timeSpan) : null;
        if (formattedLevel != null) {
            scoreView = view.findViewById(R.id.running_score);
            scoreView.setText(formattedLevel);
            scoreTimeView = view.findViewById(R.id.running_score_time);
            formattedRange =
                    Achievement.formatEventRange(requireContext(), achievement.firstEventTime,
                            achievement.lastEventTime);
            if (formattedRange != null) {
                scoreTimeView.setText(formattedRange);
            } else {
                scoreTimeView.setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.running_score_layout).setVisibility(View.GONE);
        }
    }

    /** IndexedConsumer kind 1 (the same as trackShareButtonShown). */
    public static void logShareEvent(PuzzleContract helper) {
        trackShareButtonShown(helper);
    }

    /** IndexedConsumer kind 0 (the same as trackPlayButtonShown). */
    public static void logPlayEvent(PuzzleContract helper) {
        trackPlayButtonShown(helper);
    }

    private static void trackShareButtonShown(PuzzleContract helper) {
        ((Tracker) helper).logClick("Share (Ach. Dtls.)");
    }

    /**
     * Static entry point that forwards to the instance method on the given fragment.
     */
    public static void invokeShareAppAction(AchievementDetailsDialogFragment fragment, DialogInterface dialog, int which) {
        fragment.invokeShareAppAction(dialog, which);
    }

    /**
     * Only reports the share action to the parent through the fragment result; carrying out the
     * share is left to whoever handles that result. The click is then passed to
     * PuzzleActions.runIfEnabled for logging.
     */
    private void invokeShareAppAction(DialogInterface dialog, int which) {
        // return result to parent, then ...
        Bundle result = new Bundle();
        result.putString(RESULT_ACTION, PendingAction.ACTION_SHARE_APP.name());
        this.getParentFragmentManager()
                .setFragmentResult(REQUEST_KEY, result);

        PuzzleActions.runIfEnabled(AchievementDetailsDialogFragment::trackShareButtonShown);
    }

    private static void trackPlayButtonShown(PuzzleContract helper) {
        ((Tracker) helper).logClick("Play (Ach. Dtls.)");
    }

    /**
     * Static entry point that forwards to the instance method on the given fragment.
     */
    public static void invokeNewPuzzleAction(AchievementDetailsDialogFragment fragment, Achievement achievement, DialogInterface dialog, int which) {
        fragment.invokeNewPuzzleAction(achievement, dialog, which);
    }

    /**
     * Size and difficulty are each added only when set on the achievement; dispatchDetailsResult
     * uses them only when both are present.
     */
    private void invokeNewPuzzleAction(Achievement achievement, DialogInterface dialog,
                                       int which) {
        // return result to parent, then ...
        Bundle result = new Bundle();
        if (achievement.size != null) {
            result.putString(RESULT_PUZZLE_SIZE, achievement.size.name());
        }
        if (achievement.difficulty != null) {
            result.putString(RESULT_PUZZLE_DIFFICULTY, achievement.difficulty.name());
        }
        result.putString(RESULT_ACTION, PendingAction.ACTION_NEW_PUZZLE.name());
        this.getParentFragmentManager()
                .setFragmentResult(REQUEST_KEY, result);
        PuzzleActions.runIfEnabled(AchievementDetailsDialogFragment::trackPlayButtonShown);
    }

    /**
     * Forwards to dispatchDetailsResult, the same handler that showForResult registers.
     */
    public static void dispatchResult(ActionHandler callback, Bundle result) {
        dispatchDetailsResult(callback, result);
    }

    /**
     * Size and difficulty are parsed only when both names are present, and if either is missing
     * both stay null. For example, a Share result gives (ACTION_SHARE_APP, null, null), and a
     * Bundle with no action key gives ACTION_NONE.
     */
    private static void dispatchDetailsResult(ActionHandler callback, Bundle result) {
        GridSize size = null;
        Difficulty difficulty = null;
        String sizeName = result.getString(RESULT_PUZZLE_SIZE);
        String difficultyName = result.getString(RESULT_PUZZLE_DIFFICULTY);
        if (sizeName != null && difficultyName != null) {
            size = GridSize.valueOf(sizeName);
            difficulty = Difficulty.valueOf(difficultyName);
        }
        PendingAction action =
                PendingAction.valueOf(result.getString(RESULT_ACTION, PendingAction.ACTION_NONE.name()));
        callback.handle(action, size, difficulty);
    }

    /**
     * Displays "details" dialog for selected achievement.
     *
     * @param achievement  achievement to show details for
     * @param showAction   whether to show button for further action (possibly
     *                     launching new puzzle)
     * @param activity     the activity to display the dialog and listen for
     *                     return data
     * @param io           processes result of "further action", if present
     * @param onDismissed  called back when dialog dismissed
     */
    public static void showForResult(Achievement achievement, boolean showAction,
                                     FragmentActivity activity, ActionHandler io,
                                     DialogDismissedListener onDismissed) {
        // The achievement travels as a JSON string in the arguments, so a re-created fragment can
        // rebuild it from the same Bundle.
        AchievementDetailsDialogFragment dialog = new AchievementDetailsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACHIEVEMENT_JSON, achievement.toJson().toString());
        args.putBoolean(ARG_IS_SHOW_ACTION, showAction);
        dialog.setArguments(args);

        // Registered on the activity before the dialog is shown, so a result set by the action
        // button reaches io.
        setOnDialogResultListener(activity, REQUEST_KEY,
                (requestKey, result) -> dispatchDetailsResult(io, result));
        dialog.setOnDialogDismissedListener(onDismissed);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = newAlertDialogBuilder();
        View detailsView =
                LayoutInflater.from(builder.getContext()).inflate(R.layout.dlg_achievement_detail, null);

        Achievement achievement;
        // The arguments come only from showForResult, which writes toJson() output, so a parse
        // failure is raised as an IllegalStateException rather than shown as an empty dialog.
        try {
            achievement = Achievement.fromJson(new JSONObject(getArguments().getString(ARG_ACHIEVEMENT_JSON)),
                    AchievementManager.INSTANCE);
        } catch (JSONException e) {
            throw new IllegalStateException("BUG! JSON invalid for achievement details.", e);
        }

        fillAchievementDetails(detailsView, achievement);

        builder.setView(detailsView)
                .setTitle(achievement.getTitle(requireContext()))
                .setNegativeButton(R.string.button_close, null);

        // A missing flag reads as false, so the action button then stays hidden.
        boolean showAction = getArguments().getBoolean(ARG_IS_SHOW_ACTION);
        if (showAction) {
            addButtonForFurtherAction(builder, achievement);
        }
        return builder.create();
    }
}
