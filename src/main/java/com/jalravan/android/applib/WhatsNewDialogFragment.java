/*
 * Shows a cancelable "what's new" dialog with the app's icon and a message passed to show. Both
 * the Close button and cancelling post an empty result under REQUEST_KEY to the parent fragment
 * manager. A host registered through registerForResult gets that result through
 * AbstractDialogFragment's kind-4 routing, which ends in handleResult and the activity's
 * launchMainActivity. So the launch flow goes on whether the user closes or cancels the dialog.
 */
package com.jalravan.android.applib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.jalravan.android.ultimatewordsearch.PuzzleActivity;
import com.jalravan.android.ultimatewordsearch.R;

import dispatch.ResultDispatcher;

import logging.ErrorLog;

/**
 * Shows the "what's new" message.
 *
 */
@MainThread
public class WhatsNewDialogFragment extends AbstractDialogFragment
{
    /**
     * show checks for this tag, so a second copy is not added while one exists.
     */
    private static final String FRAG_TAG = "dlg.tag.message";

    private static final String REQUEST_KEY = "dlg.req.message";

    private static final String ARG_MESSAGE_TEXT = "arg.messageText";

    /**
     * Dispatches action to parent activity.
     */
    private static void handleResult(@NonNull ListenerMarker dst,
                                        @NonNull Bundle result)
    {
        // dst must be the PuzzleActivity itself; the result bundle carries no data.
        PuzzleActivity activity = (PuzzleActivity)dst;

        activity.launchMainActivity();
    }

    public static void show(@NonNull FragmentActivity parent,
                               @NonNull CharSequence message)
    {
        if (parent.getSupportFragmentManager().findFragmentByTag(FRAG_TAG) == null) {
            WhatsNewDialogFragment dlg = new WhatsNewDialogFragment();
            Bundle args = new Bundle();
            // The message is passed through the arguments, so it survives recreation;
            // onCreateDialog reads it back under the same key.
            args.putCharSequence(ARG_MESSAGE_TEXT, message);
            dlg.setArguments(
                    args);
            dlg.show(
                    parent.getSupportFragmentManager(),
                    FRAG_TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        androidx.appcompat.app.AlertDialog.Builder b = newAlertDialogBuilder();

        // Use the app's icon for the dialog.
        Context                                  src =
                requireContext();
        PackageManager                       pMgr =
                src.getPackageManager();
        try {
            String                             appPkg =
                    src.getPackageName();

            // Only the icon is used here. If the lookup fails, the dialog is built without an
            // icon.
            @DrawableRes int iconResID =
                    pMgr.getApplicationInfo(appPkg, 0)
                        .icon;

            b.setIcon(iconResID);
        }
        catch (PackageManager.NameNotFoundException e) {
            ErrorLog.report(this, "BUG! Cannot access application information.", null);
        }

        Bundle args =
                getArguments();
        // The title is fixed. The button lambda calls the private instance onCloseClicked, which
        // posts the result; the builder's dialog then dismisses itself.
        b.setTitle(R.string.title_whats_new)
         .setMessage(
                args.getCharSequence(ARG_MESSAGE_TEXT))
         // Set action for appropriate button.
         .setPositiveButton(R.string.button_close,
            (dlg,btn)->onCloseClicked(dlg, btn));

        // Allow cancel.
        setCancelable(true);

        return b.create();
    }

    public static void dispatchResult(
            @NonNull ListenerMarker dst,
            @NonNull Bundle result)
    {
        handleResult(dst, result);
    }

    /**
     * Static form that forwards to the instance onCloseClicked of the given fragment.
     */
    public static void onCloseClicked(
            @NonNull WhatsNewDialogFragment fragment,
            @NonNull DialogInterface dlg,
            int btn)
    {
        fragment.onCloseClicked(dlg, btn);
    }

    public static void registerForResult(
            @NonNull FragmentActivity src,
            @NonNull ListenerMarker dst)
    {
        // Kind 4 is the case that routeDialogResult maps to this class's dispatchResult.
        setOnDialogResultListener(src, REQUEST_KEY, new ResultDispatcher(4, dst));
    }

    // Reports the close to the result listener.
    private void onCloseClicked(
              @NonNull DialogInterface dlg,
                       int btn)
    {
        Bundle result = new Bundle();
        getParentFragmentManager()
        .setFragmentResult(REQUEST_KEY, result);
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog)
    {
        // Report the result, as for the close button.
        Bundle result = new Bundle();
        // onCancel runs for back presses and outside taps because the dialog is cancelable.
        // Posting the same empty result means the host continues exactly as after Close.
        getParentFragmentManager()
        .setFragmentResult(REQUEST_KEY, result);
    }
}
