/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.jalravan.android.ultimatewordsearch;

public interface DialogMarker {}
