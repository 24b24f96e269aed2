/*
 * Routes the results of the achievement progress and details dialogs back to the puzzle activity
 * held by an AchievementsController. A single class serves as action handler, dismiss listener and
 * result callback. The controller therefore creates separate instances, and their index tells them
 * apart: 0 and 1 for progress, 2 and 3 for details. Every path reaches the activity through
 * owner.host cast to PlayPuzzleActivity or Activity, so the host must be that activity.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;

import com.jalravan.android.applib.DialogDismissedListener;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import app.share.ShareUtils;

/**
 * <p>This class provides implementations for the various
 * callback methods used by the {@link com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity
 * PlayPuzzleActivity} class' dialog fragment results.</p>
 *
 * @see com.jalravan.android.ultimatewordsearch.AchievementProgressDialogFragment
 * AchievementProgressDialogFragment
 * @see com.jalravan.android.ultimatewordsearch.AchievementDetailsDialogFragment
 * AchievementDetailsDialogFragment
 *
 */

public final class AchievementDialogCallback implements ResultMarker, DialogDismissedListener, ActionHandler,
        ResultCallback {

    /**
     * Set by the constructor and read only by onDialogDismissed, where every value leads to the
     * same stopIgnoringActions call.
     */
    public final int index;
    public final AchievementsController owner;

    @Override
    public final void handle(PendingAction action, GridSize size, Difficulty difficulty) {
        AchievementsController owner = this.owner;
        // Ordinal 1 starts a new puzzle: it opens the division dialog when both size and
        // difficulty are given, and makes the plain new-puzzle request otherwise. Ordinal 2 shares
        // the app, and any other ordinal does nothing.
        switch (action.ordinal()) {
            case 1:
                if (size != null && difficulty != null) {
                    ((PlayPuzzleActivity) owner.host).showPuzzleDivisionDialog(size, difficulty, false);
                } else {
                    ((PlayPuzzleActivity) owner.host).handleNewPuzzleRequest();
                }
                break;
            case 2:
                ShareUtils.shareApp((Activity) owner.host, PlayPuzzleActivity.CODE_LIKE_APP);
                break;
        }
    }

    @Override
    public final void onDialogDismissed() {
        switch (this.index) {
            case 1:
                ((PlayPuzzleActivity) this.owner.host).stopIgnoringActions();
                return;
            default:
                ((PlayPuzzleActivity) this.owner.host).stopIgnoringActions();
                return;
        }
    }

    public AchievementDialogCallback(AchievementsController owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onResult() {
        // Rebuilds the list adapter from freshly loaded and sorted achievements.
        this.owner.refreshAchievementList();
    }

}
