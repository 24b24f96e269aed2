/*
 * Shows a non-cancelable invitation to view more apps. "Yes" tries to open the store listing and
 * logs an accepted event. If no activity can handle the listing, it shows a toast and logs a
 * failed event instead. "Later" logs a deferred event. Each event goes through Analytics.log as a
 * method reference, which casts the client it gets to EventLogger.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jalravan.android.applib.AbstractDialogFragment;
import com.jalravan.android.applib.DialogDismissedListener;

import analytics.Analytics;

import app.puzzle.PuzzleContract;
import app.share.ShareUtils;

import tracking.EventLogger;

public class PromoDialogFragment extends AbstractDialogFragment {

    public static void show(FragmentActivity parentActivity, DialogDismissedListener dismissedListener) {
        PromoDialogFragment dialog = new PromoDialogFragment();
        dialog.setOnDialogDismissedListener(dismissedListener);
        dialog.show(parentActivity.getSupportFragmentManager(), null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The player has to pick one of the two buttons, so every time the dialog is shown it ends
        // in an accepted, failed or deferred event.
        setCancelable(false);

        return newAlertDialogBuilder()
                .setTitle(R.string.title_dialog_promo)
                .setMessage(R.string.msg_invite_view_more_apps)
                .setPositiveButton(R.string.button_yes,
                        (dialogInterface, buttonId) -> onViewMoreAppsClicked())
                .setNegativeButton(R.string.button_later,
                        (dialogInterface, buttonId) -> onViewMoreAppsCancelled())
                .create();
    }

    /**
     * A static adapter with the button-listener arguments, which forwards to the instance handler.
     */
    public static void onViewMoreAppsClicked(PromoDialogFragment fragment, android.content.DialogInterface dialog, int which) {
        fragment.onViewMoreAppsClicked();
    }

    private void onViewMoreAppsClicked() {
        try {
            ShareUtils.openListingFromFragment(requireActivity());
            Analytics.log(PromoDialogFragment::logAccepted);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), R.string.more_apps_failed, Toast.LENGTH_LONG).show();
            Analytics.log(PromoDialogFragment::logFailed);
        }
    }

    /**
     * The client handed over by Analytics.log must also be an EventLogger, or this cast throws.
     */
    static void logAccepted(PuzzleContract client) {
        ((EventLogger) client).logEvent("View more apps? Accepted");
    }

    static void logFailed(PuzzleContract client) {
        ((EventLogger) client).logEvent("View more apps? Failed");
    }

    static void logDeferred(PuzzleContract client) {
        ((EventLogger) client).logEvent("View more apps? Deferred");
    }

    static void onViewMoreAppsCancelled() {
        Analytics.log(PromoDialogFragment::logDeferred);
    }
}
