/*
 * Shared instance that maps a yl0 to its string field: an empty string when null or empty, a fixed
 * placeholder when cr.c() is true, else the string itself.
 */
package com.google.android.gms.internal.ads;

import android.text.TextUtils;

public final class oo0 implements hs0
{

  public static final oo0 a =
    new oo0();

  @Override
  public final Object a( final Object debugInfo )
  {
    String string = ( (yl0)debugInfo ).a;

    return(
      ( !TextUtils.isEmpty( string ) ) ?
      ( cr.c() ? "fakeForAdDebugLog" : string ) :
      ""
      );
  }

}
