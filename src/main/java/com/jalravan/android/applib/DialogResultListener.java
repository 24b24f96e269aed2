package com.jalravan.android.applib;

/**
 * Marker for listeners of dialog results.
 *
 */
public interface DialogResultListener
{
}
