package com.jalravan.android.applib.ads;

/**
 * Declares no members.
 */
public final class AdsConstants {}
