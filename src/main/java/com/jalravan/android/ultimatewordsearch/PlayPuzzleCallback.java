/*
 * One class serves every dialog callback of the game screen, telling them apart by kind. onResult
 * acts only for kind 5. Every dismissal, whatever the kind, calls stopIgnoringActions on the
 * activity.
 */
package com.jalravan.android.ultimatewordsearch;

import com.jalravan.android.applib.DialogDismissedListener;

/**
 * The game screen's dialog callbacks, selected by kind (dialogs also know it as NameDialogListener
 * and DefineWordCallback). Kinds 0, 2, 4, 6 and 7 are the dismissal of the player-name,
 * define-word, new-puzzle, high-score sort and achievement sort dialogs; 1 and 3 mark the
 * define-word and new-puzzle results, which the dialogs handle; 5 is the high-score sort result;
 * 8 is the interstitial shown before a new puzzle.
 */
public final class PlayPuzzleCallback implements EventMarker, SettingsMarker, DialogMarker, ResultCallback,
        DialogDismissedListener {

    public final PlayPuzzleActivity activity;
    public final int kind;

    /**
     * The same activity and kind stay fixed for the whole life of the callback.
     */
    public PlayPuzzleCallback(PlayPuzzleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult() {
        // The high scores are reloaded in the newly chosen order.
        if (kind == 5) {
            // Every other kind receives onResult and ignores it.
            activity.highScoresController.refresh(true);
        }
    }

    @Override
    public void onDialogDismissed() {
        // Ends the ignore started by the button that opened the dialog, e.g. the new-puzzle
        // button's untimed ignore when the dialog is cancelled.
        activity.stopIgnoringActions();
    }
}
