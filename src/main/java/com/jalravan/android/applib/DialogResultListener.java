package com.jalravan.android.applib;

import android.os.Bundle;

/**
 * Listener for dialog results.
 *
 */
public interface DialogResultListener
{
    void onDialogResult(String requestKey, Bundle result);
}
