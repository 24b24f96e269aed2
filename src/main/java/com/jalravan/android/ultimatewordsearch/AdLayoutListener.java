/*
 * Waits for the first global layout in which the view is laid out, unregisters itself, and then
 * asks the ad provider for a banner unless the activity is finishing or destroyed.
 */
package com.jalravan.android.ultimatewordsearch;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jalravan.android.applib.ads.AdsSwitcher;

/**
 * Loads ads after the view's first layout pass.
 */
public final class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  public final PlayPuzzleActivity activity;
  public final View view;

  public AdLayoutListener(PlayPuzzleActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void onGlobalLayout()
  {
    // Callbacks that arrive before layout are ignored, and the listener stays registered for the
    // next pass.
    if (!view.isLaidOut()) {
      return;
    }
    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      AdsSwitcher.provider.showBanner(activity);
    }
  }
}
