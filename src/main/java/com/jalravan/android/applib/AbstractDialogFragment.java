package com.jalravan.android.applib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalravan.android.ultimatewordsearch.AchievementDetailsDialogFragment;
import com.jalravan.android.ultimatewordsearch.ActionHandler;
import com.jalravan.android.ultimatewordsearch.AchievementProgressDialogFragment;
import com.jalravan.android.ultimatewordsearch.ResultMarker;
import com.jalravan.android.ultimatewordsearch.DefineWordDialogFragment;
import com.jalravan.android.ultimatewordsearch.EventMarker;
import com.jalravan.android.ultimatewordsearch.PlayerNameDialogFragment;
import com.jalravan.android.ultimatewordsearch.PuzzleDivisionDialogFragment;
import com.jalravan.android.ultimatewordsearch.SortOrderDialogFragment;
import com.jalravan.android.ultimatewordsearch.DialogMarker;
import com.jalravan.android.ultimatewordsearch.SettingsMarker;
import com.jalravan.android.ultimatewordsearch.ResultCallback;

import dispatch.ResultDispatcher;

/**
 * Base class for tightly-integrated dialog fragments.
 *
 */
@MainThread
public class AbstractDialogFragment extends DialogFragment
{
    /** May be null if not used by client. */
    private DialogDismissedListener mOnDialogDismissedListener;


    /**
     * Creates new dialog builder using own context.
     * Passes NO theme.
     *
     * @see #newAlertDialogBuilder(int)
     */
    public androidx.appcompat.app.AlertDialog.Builder newAlertDialogBuilder()
    {
        // Theme 0 makes the builder take its theme from this fragment's context.
        return newAlertDialogBuilder(0);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // The listener is cleared after its first call, so it fires at most once per registration;
        // register again to hear later dismissals.
        super.onDismiss(dialog);
        if (mOnDialogDismissedListener != null) {
            mOnDialogDismissedListener.onDialogDismissed();
            mOnDialogDismissedListener = null;
        }
    }

    /**
     * Applies flags and handles initial focus
     * for an edit-field which brings up the keyboard.
     *
     * @param hasFocus  true to always show the keyboard;
     *                  false to leave the keyboard state unspecified
     */
    public void prepareForSoftKeyboard(
               @NonNull Dialog dialog,
               @NonNull View field,
                        boolean hasFocus)
    {
        final int VISIBLE =
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        final int UNSPECIFIED =
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;

            // True forces the keyboard up; false lets the system decide whether to show it.
            int softModeFlag =
                hasFocus ? VISIBLE : UNSPECIFIED;
        // Panning is always requested with either keyboard state, so the window shifts to keep the
        // focused field visible instead of being resized.
        int winFlag =
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                softModeFlag;

        // The dialog must already have a window; call this once the dialog has been created.
        Window window = dialog.getWindow();
        window.setSoftInputMode(winFlag);

        // Focus is requested after the input mode is set, so the keyboard rule applies to this
        // field.
        field.requestFocus();
    }

    /**
     * Creates new dialog builder using supplied theme.
     *
     * @param theme      0 uses parent-contextual theme;
     *                   else alternate theme by resource ID
     */
    public androidx.appcompat.app.AlertDialog.Builder newAlertDialogBuilder(int theme)
    {
        // requireContext throws if the fragment is not attached, so builders can only be made
        // while attached.
        Context ctx = requireContext();
        return new androidx.appcompat.app.AlertDialog.Builder(ctx, theme);
    }

    /**
     * Dispatches a dialog result to the listener it was registered for.
     *
     * @param resultListener existing result listener
     * @param resultKey  request key of the result
     * @param result  data container with info to handle
     */
    public static void dispatchDialogResult(
            @NonNull DialogResultListener resultListener,
            @NonNull String resultKey,
            @NonNull Bundle result)
    {
        // A ResultDispatcher is routed by its kind; any other listener gets the result itself.
        if (resultListener instanceof ResultDispatcher) {
            routeDialogResult(resultListener, resultKey, result);
        }
        else {
            resultListener.onDialogResult(resultKey, result);
        }
    }

    private static void routeDialogResult(
            @NonNull DialogResultListener listener,
            @NonNull String keyToMatch,
            @NonNull Bundle resultData)
    {
        ResultDispatcher dispatcher = (ResultDispatcher) listener;
        // The kind picks the dialog whose handler runs. Any kind without a case, including a newly
        // added one, falls to the sort-order handler, so each new dialog needs its own case here.
        int kind = dispatcher.kind;
        Object target = dispatcher.target;
        switch (kind) {
            case 3:
                // Each target is cast to the type its dialog expects; a target of another type
                // throws ClassCastException.
                GDPRConsentDialogFragment.dispatchResult((PuzzleResultListener) target, resultData);
                break;
            case 4:
                WhatsNewDialogFragment.dispatchResult((ListenerMarker) target, resultData);
                break;
            case 6:
                AchievementDetailsDialogFragment.dispatchResult((ActionHandler) target, resultData);
                break;
            case 7:
                AchievementProgressDialogFragment.dispatchResult((ResultMarker) target, resultData);
                break;
            case 8:
                DefineWordDialogFragment.dispatchResult((EventMarker) target, resultData);
                break;
            case 9:
                PlayerNameDialogFragment.dispatchResult((DialogMarker) target, resultData);
                break;
            case 10:
                PuzzleDivisionDialogFragment.dispatchResult((SettingsMarker) target, resultData);
                break;
            default:
                SortOrderDialogFragment.dispatchDialogResult((ResultCallback) target, resultData);
                break;
        }
    }

    /**
     * Registers the provided listener for the given request key
     * with the fragment manager of the given host.
     *
     * @param dst  host that receives the result
     * @param resultKey  targeted key for result
     * @param resultListener  listener callback to set
     */
    public static void setOnDialogResultListener(
            @NonNull FragmentActivity dst,
            @NonNull String resultKey,
            @NonNull DialogResultListener resultListener)
    {
        // The listener is wrapped in a dispatcher of kind 1, and dst is passed both as the
        // manager's host and as the registration owner.
        dst.getSupportFragmentManager().setFragmentResultListener(resultKey, dst, new ResultDispatcher(
                1, resultListener));
    }

    /**
     * @param listener  if not null,
     *           is notified once when the dialog is dismissed.
     */
    public void setOnDialogDismissedListener(
            @Nullable DialogDismissedListener listener)
    {
        // Passing null removes any pending listener.
        mOnDialogDismissedListener = listener;
    }

    /**
     * Sets the listener as a callback for when Done is pushed on soft-kb.
     * Further Done actions are ignored for half a second afterwards.
     */
    public void setOnKeyboardDoneAction(
            @NonNull TextView view, @NonNull Runnable listener)
    {
        // The listener turns itself off for 500 ms after each Done, so a double press runs the
        // action only once.
        view.setOnEditorActionListener(new DoneActionListener(listener));
    }
}
