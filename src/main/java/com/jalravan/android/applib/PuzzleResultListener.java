package com.jalravan.android.applib;

/**
 * Receives the result of the GDPR consent dialog.
 *
 */
public interface PuzzleResultListener
{
}
