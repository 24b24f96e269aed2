/*
 * Shows the achievements whose level changed in a list dialog. showForResult loads all
 * achievements and keeps those with levelChanged set. It encodes them as JSON strings in the
 * arguments and shows the dialog only if at least one is found; onCreateDialog then decodes them
 * into mAchievements for the list adapter. Tapping a row opens the details dialog for that
 * achievement without its action button. View All sets an empty fragment result under REQUEST_KEY,
 * which the listener registered in showForResult answers by calling showAchievements on the puzzle
 * activity.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.jalravan.android.applib.AbstractDialogFragment;
import com.jalravan.android.applib.DialogDismissedListener;

import achievement.Achievement;
import achievement.AchievementList;
import achievement.AchievementManager;

import adapter.AchievementListAdapter;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;

import androidx.appcompat.app.AlertDialog;

import logging.ErrorLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog <em>showing</em> progress on recently improved achievements.
 * <p>
 * It shows a list whose contents can be individually tapped on to display
 * detailed info (see {@link AchievementDetailsDialogFragment}). It has the
 * following buttons:
 * <ul>
 *   <li><b>Close</b></li>
 *   <li><b>View All</b>: returns a result to the parent, which then shows
 *       all achievements.</li>
 * </ul>
 *
 * @see AchievementDetailsDialogFragment
 */
public class AchievementProgressDialogFragment
        extends AbstractDialogFragment
        implements AdapterView.OnItemClickListener {

    private static final String REQUEST_KEY = "dlg.req.achProgress";

    /**
     * Holds a list of Achievement.toJson() strings, one per recently changed achievement.
     */
    private static final String ARG_ACHIEVEMENTS_JSON = "achievementsJSON";

    /**
     * Decoded in onCreateDialog and read by onItemClick; adapter positions match indices in this
     * list.
     */
    private List<Achievement> mAchievements;

    /**
     * An entry that fails to parse is logged and skipped, so the result can be shorter than the
     * encoded list; a missing key gives an empty list.
     */
    private List<Achievement> decodeRecentAchievements() {
        List<String> encodedAchievements =
                getArguments().getStringArrayList(ARG_ACHIEVEMENTS_JSON);
        ArrayList<Achievement> achievements = new ArrayList<>();
        if (encodedAchievements != null) {
            for (String encoded : encodedAchievements) {
                try {
                    JSONObject json = new JSONObject(encoded);
                    achievements.add(Achievement.fromJson(json,
                            AchievementManager.INSTANCE));
                } catch (JSONException e) {
                    ErrorLog.logError(this, "ERROR: JSON invalid for achievement.", e);
                }
            }
        }
        return achievements;
    }

    /**
     * Returns false and leaves args untouched when no achievement has levelChanged set. In every
     * case the count of changed achievements is stored in the loaded list's cacheState; for
     * example, 2 changed out of 10 sets it to 2.
     */
    private static boolean encodeRecentAchievements(Context context,
                                                    Bundle args) {
        AchievementList achievements;
        achievements = AchievementManager.INSTANCE.loadAchievements(context);
        List<Achievement> recentAchievements = new ArrayList<>();
        // The achievements field is cast to List<Achievement> before the loop, so each element
        // must be an Achievement.
        for (Achievement achievement : (List<Achievement>) achievements.achievements) {
            if (achievement.levelChanged) {
                recentAchievements.add(achievement);
            }
        }
        achievements.cacheState = recentAchievements.size();

        if (recentAchievements.isEmpty()) {
            return false;
        }

        ArrayList<String> encodedAchievements =
                new ArrayList<>(recentAchievements.size());
        for (Achievement a : recentAchievements) {
            encodedAchievements.add(a.toJson().toString());
        }
        args.putStringArrayList(ARG_ACHIEVEMENTS_JSON,
                encodedAchievements);

        return true;
    }

    /**
     * Static entry point that forwards to the instance method on the given fragment.
     */
    public static void invokeViewAllAction(AchievementProgressDialogFragment fragment, DialogInterface dialog, int which) {
        fragment.invokeViewAllAction(dialog, which);
    }

    /**
     * The result Bundle is empty; the registered listener never reads it, so only the key matters.
     */
    private void invokeViewAllAction(DialogInterface dialog, int which) {
        // return result to parent
        Bundle result = new Bundle();
        this.getParentFragmentManager()
                .setFragmentResult(REQUEST_KEY, result);
    }

    /**
     * Serves as the details dialog's handler; that dialog is opened with showAction false, so it
     * has no action button that would produce a result.
     */
    private static void ignoreDetailsResult(PendingAction nothing, GridSize size,
                                            Difficulty difficulty) {
        // do nothing
    }

    public static void dispatchResult(ResultMarker callback, Bundle result) {
        returnToPuzzle(callback, result);
    }

    /**
     * The callback must be an AchievementDialogCallback whose owner's host is a
     * PlayPuzzleActivity, or the casts throw; the Bundle itself is not read.
     */
    private static void returnToPuzzle(ResultMarker callback, Bundle result) {
        PlayPuzzleActivity puzzleActivity = (PlayPuzzleActivity) ((AchievementDialogCallback) callback).owner.host;
        puzzleActivity.showAchievements();
    }

    /**
     * Displays <i>recent achievements progress</i> dialog and assigns the
     * given callback as listener for dialog-results. Nothing is shown if
     * there are no recently improved achievements.
     *
     * @param activity      the parent activity responsible for displaying the
     *                      dialog
     * @param callback      the dialog-result handler
     * @param onDismiss     called back when dialog dismissed (may be
     *                      {@code null})
     */
    public static void showForResult(FragmentActivity activity,
                                     ResultMarker callback, DialogDismissedListener onDismiss) {
        Bundle args = new Bundle();
        // When there are no recent achievements, no dialog is created and no listener is
        // registered.
        if (encodeRecentAchievements(activity, args)) {
            AchievementProgressDialogFragment dialog = new AchievementProgressDialogFragment();
            dialog.setArguments(args);
            setOnDialogResultListener(activity, REQUEST_KEY,
                    (requestKey, result) -> returnToPuzzle(callback, result));
            dialog.setOnDialogDismissedListener(onDismiss);
            dialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = newAlertDialogBuilder();
        View detailsView =
                LayoutInflater.from(builder.getContext()).inflate(R.layout.dlg_recent_achievements, null);

        ListView list = detailsView.findViewById(R.id.recent_achievements_list);

        // Rebuilt from the arguments each time the dialog is created, so the list and
        // mAchievements always come from the same data.
        mAchievements = decodeRecentAchievements();
        AchievementListAdapter arrayAdapter =
                new AchievementListAdapter(requireContext(), mAchievements);
        list.setAdapter(arrayAdapter);
        list.setOnItemClickListener(this);

        return builder.setView(detailsView)
                .setTitle(R.string.title_dialog_recent_achievements)
                .setPositiveButton(R.string.button_view_all, (dialog, which) -> invokeViewAllAction(dialog, which))
                .setNegativeButton(R.string.button_close, null)
                .create();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View selectedView, int position,
                            long id) {
        // Ignores a tap whose position has no matching decoded achievement.
        if (mAchievements == null || position >= mAchievements.size()) {
            return;
        }
        Achievement selectedAchievement = mAchievements.get(position);
        if (selectedAchievement == null) {
            return;
        }
        // Passing false hides the details dialog's action button, so the nested dialog only shows
        // information.
        AchievementDetailsDialogFragment.showForResult(selectedAchievement, false,
                requireActivity(), AchievementProgressDialogFragment::ignoreDetailsResult, null);
    }

}
