/*
 * A single no-argument callback a dialog calls once its result is delivered.
 */
package com.jalravan.android.ultimatewordsearch;

/**
 * Told that a dialog (the sort-order dialog) has delivered its result; the result holds no data.
 */
public interface ResultCallback {

	void onResult();
}
