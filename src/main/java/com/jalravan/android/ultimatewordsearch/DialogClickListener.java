/*
 * Routes a dialog click to a static handler on one of several fragments, chosen by kind. The
 * fragment and its payload are stored so the handler gets them back with the dialog and the index
 * of the clicked item.
 */
package com.jalravan.android.ultimatewordsearch;

import android.content.DialogInterface;
import android.widget.TextView;

import achievement.Achievement;

import androidx.fragment.app.Fragment;

/**
 * A convenience class to respond to dialog clicks.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the handler: 0 is achievement details, 1 is main settings, 2 is player name, and any
     * other value is the sort order dialog, which passes 3.
     */
    public final int kind;
    public final Fragment target;
    public final Object payload;

    public DialogClickListener(final Fragment target, final Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Target and payload are cast to the types that kind expects, so a mismatched pair throws
        // ClassCastException when the click arrives.
        switch (kind) {
            case 2:
                PlayerNameDialogFragment.onNameConfirmed(
                        (PlayerNameDialogFragment) target,
                        (TextView) payload,
                        dialog, which);
                break;
            case 0:
                AchievementDetailsDialogFragment.invokeNewPuzzleAction(
                        (AchievementDetailsDialogFragment) target,
                        (Achievement) payload,
                        dialog, which);
                break;
            case 1:
                MainSettingsFragment.handleCopyAboutInfo(
                        (MainSettingsFragment) target,
                        (String) payload,
                        dialog, which);
                break;
            default:
                SortOrderDialogFragment.dispatchSortOrderClick(
                        (SortOrderDialogFragment) target,
                        (SortOrderType) payload,
                        dialog, which);
        }
    }
}
