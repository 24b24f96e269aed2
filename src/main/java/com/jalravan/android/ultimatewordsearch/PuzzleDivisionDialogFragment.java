/*
 * Dialog for choosing a new puzzle's grid size, difficulty and whether it is timed. The current
 * choices arrive as enum names and a flag in the arguments, and "Play" posts the selections under
 * REQUEST_KEY. The static onDivisionResult pauses the running puzzle and writes the choices to
 * shared preferences. It then either lets an interstitial ad take over or starts the new puzzle at
 * once. A promo panel inside the dialog links to more apps on about a quarter of openings, and
 * only when a network is active.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.jalravan.android.applib.AbstractDialogFragment;
import com.jalravan.android.applib.DialogDismissedListener;
import com.jalravan.android.applib.ads.AdsSwitcher;
import com.jalravan.android.ultimatewordsearch.widget.DifficultySpinner;
import com.jalravan.android.ultimatewordsearch.widget.SizeSpinner;

import analytics.Analytics;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;

import androidx.appcompat.app.AlertDialog;

import app.share.ShareUtils;

import app.puzzle.PuzzleContract;

import java.util.Random;

public class PuzzleDivisionDialogFragment extends AbstractDialogFragment {

    /**
     * These argument keys are shared by the creation arguments and the result bundle.
     */
    private static final String ARG_SIZE = "size";
    private static final String ARG_DIFFICULTY = "difficulty";
    private static final String ARG_IS_TIMED = "isTimed";

    private static final String REQUEST_KEY = "dlg.req.division";

    public static void dispatchResult(SettingsMarker callback, Bundle result) {
        onDivisionResult(callback, result);
    }

    private static void onDivisionResult(SettingsMarker dialogMarker, Bundle result) {
        // valueOf throws if the string is missing or is not an enum constant. Both bundles are
        // filled with name(), so the round trip holds.
        GridSize size = GridSize.valueOf(result.getString(ARG_SIZE));
        Difficulty difficulty = Difficulty.valueOf(result.getString(ARG_DIFFICULTY));
        boolean isTimed = result.getBoolean(ARG_IS_TIMED);

        // The marker must be a PlayPuzzleCallback, because its activity is both paused here and
        // handed the new puzzle.
        PlayPuzzleActivity activity = ((PlayPuzzleCallback) dialogMarker).activity;
        activity.pausePuzzle();

        Difficulty currentDifficulty = PuzzlePrefs.getPuzzleDifficulty(activity);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();

        // Difficulty is written only when it changed, while size and timing are written every
        // time.
        if (currentDifficulty != difficulty) {
            editor.putString("puzzle_difficulty", difficulty.name());
        }

        editor.putString("puzzle_size", size.name());
        // The preference stores the opposite flag, so choosing a timed puzzle writes false.
        editor.putBoolean("__puzzle_is_untimed", !isTimed);
        editor.apply();

        // Start the new puzzle right away unless an ad is shown first.
        if (!AdsSwitcher.provider.showInterstitial(activity, new PlayPuzzleCallback(activity, 8))
                && !activity.isFinishing() && !activity.isChangingConfigurations()) {
            activity.startNewPuzzle();
        }
    }

    public static void showForResult(GridSize selectedSize,
                                     Difficulty selectedDifficulty,
                                     boolean isTimed,
                                     FragmentActivity activity,
                                     SettingsMarker marker,
                                     DialogDismissedListener dismissedListener) {
        PuzzleDivisionDialogFragment dialog = new PuzzleDivisionDialogFragment();

        Bundle argumentsToCreate = new Bundle();
        argumentsToCreate.putString(ARG_SIZE, selectedSize.name());
        argumentsToCreate.putString(ARG_DIFFICULTY, selectedDifficulty.name());
        argumentsToCreate.putBoolean(ARG_IS_TIMED, isTimed);
        dialog.setArguments(argumentsToCreate);

        setOnDialogResultListener(activity, REQUEST_KEY,
                (requestKey, result) -> onDivisionResult(marker, result));
        dialog.setOnDialogDismissedListener(dismissedListener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = newAlertDialogBuilder(R.style.ThemeOverlay_App_AlertDialog_EmphasisePositiveButton);

        View body = LayoutInflater.from(builder.getContext()).inflate(R.layout.dlg_new_puzzle, null);
        SizeSpinner sizeSpinner = body.findViewById(R.id.size);
        DifficultySpinner difficultySpinner = body.findViewById(R.id.difficulty);
        Checkable timedPuzzle = body.findViewById(R.id.timed_puzzle);

        // The spinners and checkbox are needed to build the result, so a layout without them fails
        // at once.
        if (sizeSpinner == null || difficultySpinner == null || timedPuzzle == null) {
            throw new IllegalStateException("BUG! Cannot find required views.");
        }

        Bundle inputs = getArguments();
        sizeSpinner.setSelectedSize(GridSize.valueOf(inputs.getString(ARG_SIZE)));
        difficultySpinner.setSelectedDifficulty(Difficulty.valueOf(inputs.getString(ARG_DIFFICULTY)));
        // Without the argument, the timed box defaults to checked.
        timedPuzzle.setChecked(inputs.getBoolean(ARG_IS_TIMED, true));

        // The promo is shown about one time in four, and only when a network is available.
        boolean showPromo = new Random().nextInt(4) == 0;

        if (showPromo) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) requireContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager or a null active network both count as offline, which
            // hides the panel.
            final boolean isConnected = connectivityManager != null
                    && connectivityManager.getActiveNetwork() != null;

            // Online, the panel stays visible and its link opens the store listing.
            if (isConnected) {
                body.findViewById(R.id.promo_link).setOnClickListener(this::onViewMoreAppsClick);
            }
            else {
                body.findViewById(R.id.promo_panel).setVisibility(View.GONE);
            }
        }
        else {
            body.findViewById(R.id.promo_panel).setVisibility(View.GONE);
        }

        return builder.setTitle(R.string.title_dialog_new_puzzle)
                .setView(body)
                .setPositiveButton(R.string.button_play, (dialogInterface, buttonId) -> {
                    Bundle result = new Bundle();
                    result.putString(ARG_SIZE, sizeSpinner.getSelectedSize().name());
                    result.putString(ARG_DIFFICULTY,
                            difficultySpinner.getSelectedDifficulty().name());
                    result.putBoolean(ARG_IS_TIMED, timedPuzzle.isChecked());
                    // The result is read from the views first, then the dialog closes, and only
                    // then is the result posted.
                    dismiss();

                    getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                })
                .setNegativeButton(R.string.button_cancel, null)
                .create();
    }

    /**
     * Works like the promo dialog's handler, but logs events tagged "native" so the two entry
     * points stay apart in analytics.
     */
    private void onViewMoreAppsClick(View promoView) {
        try {
            ShareUtils.openListingFromFragment(requireActivity());
            Analytics.log(PuzzleDivisionDialogFragment::logNativeAccepted);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), R.string.more_apps_failed, Toast.LENGTH_LONG).show();
            Analytics.log(PuzzleDivisionDialogFragment::logNativeFailed);
        }
    }

    /**
     * These events use logEvent on PuzzleContract directly, with no cast to EventLogger.
     */
    static void logNativeAccepted(PuzzleContract client) {
        client.logEvent("View more apps (native)? Accepted");
    }

    static void logNativeFailed(PuzzleContract client) {
        client.logEvent("View more apps (native)? Failed");
    }
}
