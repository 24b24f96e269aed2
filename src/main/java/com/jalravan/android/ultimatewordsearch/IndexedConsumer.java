package com.jalravan.android.ultimatewordsearch;

import app.puzzle.PuzzleContract;

import java.util.function.Consumer;

/**
 * One Consumer type for many actions. The index picks the action, so each value is a contract with
 * its callers.
 */
public final class IndexedConsumer implements Consumer<PuzzleContract> {

    public final int index;

    public IndexedConsumer(final int index) {
        this.index = index;
    }

    @Override
    public final void accept(PuzzleContract action) {
        // Cases 16 and 22 to 28 log fixed event names. The rest delegate to the fragment that owns
        // the action.
        switch (index) {
            case 0:
                AchievementDetailsDialogFragment
                        .logPlayEvent(action);
                break;
            case 1:
                AchievementDetailsDialogFragment
                        .logShareEvent(action);
                break;
            case 2:
                DefineWordDialogFragment
                        .logDictionaryEvent(action);
                break;
            case 3:
                DefineWordDialogFragment
                        .logClipboardEvent(action);
                break;
            case 4:
                DefineWordDialogFragment
                        .logBrowserEvent(action);
                break;
            case 5:
                GameSettingsFragment
                        .handleResetAchievementsAction(action);
                break;
            case 6:
                GameSettingsFragment
                        .handleResetHighScoresAction(action);
                break;
            case 7:
                MainSettingsFragment
                        .handleReviewAppAction(action);
                break;
            case 8:
                MainSettingsFragment
                        .handleMoreAppsAction(action);
                break;
            case 9:
                MainSettingsFragment
                        .handleAboutInfoAction(action);
                break;
            case 10:
                MainSettingsFragment
                        .handleLegalInfoAction(action);
                break;
            case 11:
                MainSettingsFragment
                        .handleOssLicencesAction(action);
                break;
            case 12:
                MainSettingsFragment
                        .handleEmailDeveloperAction(action);
                break;
            case 13:
                MainSettingsFragment
                        .handleHelpAction(action);
                break;
            case 14:
                MainSettingsFragment
                        .handleApplyCodeAction(action);
                break;
            case 15:
                MainSettingsFragment
                        .handleShareAppAction(action);
                break;
            case 16:
                action.logEvent("Back (exit)");
                break;
            case 17:
                PromoDialogFragment
                        .logAccepted(action);
                break;
            case 18:
                PromoDialogFragment
                        .logFailed(action);
                break;
            case 19:
                PromoDialogFragment
                        .logDeferred(action);
                break;
            case 20:
                PuzzleDivisionDialogFragment
                        .logNativeAccepted(action);
                break;
            case 21:
                PuzzleDivisionDialogFragment
                        .logNativeFailed(action);
                break;
            // 22 to 24 come from the ReviewAppActivity buttons. 25 and 28 come from
            // ReviewPromptClickListener.
            case 22:
                action.logEvent("Review");
                break;
            case 23:
                action.logEvent("Share App");
                break;
            case 24:
                action.logEvent("Send Feedback");
                break;
            case 25:
                action.logEvent("Invite Rating? Rejected");
                break;
            case 26:
                action.logEvent("Invite Rating? Accepted");
                break;
            case 27:
                action.logEvent("Invite Feedback? Accepted");
                break;
            // Every value not matched above, 28 or any unknown index, logs this event. A new index
            // needs its own case.
            default: // 28
                action.logEvent("Invite Feedback? Rejected");
        }
    }

}
