package com.jalravan.android.applib;

/**
 * Notified when a dialog is dismissed.
 *
 */
public interface DialogDismissedListener
{
    /**
     * AbstractDialogFragment calls this at most once per registration and then drops the listener.
     */
    void onDialogDismissed();
}
