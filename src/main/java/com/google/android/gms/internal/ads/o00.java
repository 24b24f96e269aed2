/*
 * Implements l00 by passing h0, inherited from g91 along with the listener set, one object per
 * call: the error wrapped in jx, the shared EventTypes.NO_ARGUMENT_EVENT, or the ad wrapped in
 * n00.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

import adevents.EventTypes;
import ads.client.AdRequestInfo;

public final class o00 extends g91
  implements l00
{

  public o00(Set listeners)
  {
    super(listeners);
  }

  @Override
  public final void J(final zzded error)
  {
    h0(new jx(10, error));
  }

  @Override
  public final void b()
  {
    h0(EventTypes.NO_ARGUMENT_EVENT);
  }

  @Override
  public final void c(final AdRequestInfo ad)
  {
    h0(new n00(0, ad));
  }

}
