/*
 * Turns a small integer into one logging or action step run against a PuzzleContract, so a single
 * class can be passed to PuzzleActions.runIfEnabled, as ReviewAppActivity and
 * ReviewPromptClickListener do. Indexes 0 to 15 and 17 to 21 pass the contract to a static helper
 * on a dialog or settings fragment, while 16 and 22 to 28 log a fixed event name directly. The
 * index is fixed at construction, so an instance runs the same step every time.
 */
package com.jalravan.android.ultimatewordsearch;

import app.puzzle.PuzzleContract;

import java.util.function.Consumer;

public final class IndexedConsumer implements Consumer<PuzzleContract> {

    /**
     * Callers in these files pass 22 to 25 and 28, each next to a comment naming the event that
     * gets logged.
     */
    public final int index;

    public IndexedConsumer(final int index) {
        this.index = index;
    }

    /**
     * Runs the step for this index; the tracker is only passed on to a fragment helper or given to
     * logEvent.
     */
    @Override
    public final void accept(PuzzleContract tracker) {
        switch (index) {
            case 0:
                AchievementDetailsDialogFragment
                        .logPlayEvent(tracker);
                break;
            case 1:
                AchievementDetailsDialogFragment
                        .logShareEvent(tracker);
                break;
            case 2:
                DefineWordDialogFragment
                        .logDictionaryEvent(tracker);
                break;
            case 3:
                DefineWordDialogFragment
                        .logClipboardEvent(tracker);
                break;
            case 4:
                DefineWordDialogFragment
                        .logBrowserEvent(tracker);
                break;
            case 5:
                GameSettingsFragment
                        .handleResetAchievementsAction(tracker);
                break;
            case 6:
                GameSettingsFragment
                        .handleResetHighScoresAction(tracker);
                break;
            case 7:
                MainSettingsFragment
                        .handleReviewAppAction(tracker);
                break;
            case 8:
                MainSettingsFragment
                        .handleMoreAppsAction(tracker);
                break;
            case 9:
                MainSettingsFragment
                        .handleAboutInfoAction(tracker);
                break;
            case 10:
                MainSettingsFragment
                        .handleLegalInfoAction(tracker);
                break;
            case 11:
                MainSettingsFragment
                        .handleOssLicencesAction(tracker);
                break;
            case 12:
                MainSettingsFragment
                        .handleEmailDeveloperAction(tracker);
                break;
            case 13:
                MainSettingsFragment
                        .handleHelpAction(tracker);
                break;
            case 14:
                MainSettingsFragment
                        .handleApplyCodeAction(tracker);
                break;
            case 15:
                MainSettingsFragment
                        .handleShareAppAction(tracker);
                break;
            case 16:
                tracker.logEvent("Back (exit)");
                break;
            case 17:
                PromoDialogFragment
                        .logAccepted(tracker);
                break;
            case 18:
                PromoDialogFragment
                        .logFailed(tracker);
                break;
            case 19:
                PromoDialogFragment
                        .logDeferred(tracker);
                break;
            case 20:
                PuzzleDivisionDialogFragment
                        .logNativeAccepted(tracker);
                break;
            case 21:
                PuzzleDivisionDialogFragment
                        .logNativeFailed(tracker);
                break;
            case 22:
                // Indexes 22 to 24 come from ReviewAppActivity's click handler for its review,
                // share and feedback buttons.
                tracker.logEvent("Review");
                break;
            case 23:
                tracker.logEvent("Share App");
                break;
            case 24:
                tracker.logEvent("Send Feedback");
                break;
            // Indexes 25 to 28 record answers to the rating and feedback invitations;
            // ReviewPromptClickListener passes 25 and 28 from the negative buttons.
            case 25:
                tracker.logEvent("Invite Rating? Rejected");
                break;
            case 26:
                tracker.logEvent("Invite Rating? Accepted");
                break;
            case 27:
                tracker.logEvent("Invite Feedback? Accepted");
                break;
            // There is no range check, so besides 28 this branch also takes every value outside 0
            // to 27, including negatives.
            default: // 28
                tracker.logEvent("Invite Feedback? Rejected");
        }
    }

}
