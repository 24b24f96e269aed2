/*
 * Declares an IInterface with a single method that takes an AdRequestInfo.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import ads.client.AdRequestInfo;

public interface ll extends IInterface {
  void a(AdRequestInfo ad);
}
