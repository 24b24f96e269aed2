/*
 * Countdown that waits up to 6 seconds, checking every 500 ms, for ConsentManager to settle the
 * EEA status, then posts that status to the activity's launcherLiveData so the launch can go on.
 */
package com.jalravan.android.applib;

import android.os.CountDownTimer;

import com.jalravan.android.applib.ads.ConsentManager;
import com.jalravan.android.applib.ads.EeaStatus;
import com.jalravan.android.ultimatewordsearch.PuzzleActivity;

public final class AdLoadTimer
    extends CountDownTimer
{
    public final PuzzleActivity activity;

    public AdLoadTimer(PuzzleActivity activity)  // 6s
    {
        super(6000, 500);
        this.activity = activity;
    }

    @Override
    public final void onFinish()
    {
        // On timeout the status is posted even if it is still NOT_DETERMINED, so the launch never
        // waits longer than 6 s.
        EeaStatus eeaStatus =
            ConsentManager.eeaStatus;

        activity.launcherLiveData.setValue(eeaStatus);
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        EeaStatus eeaStatus =
            ConsentManager.eeaStatus;

        if (eeaStatus != EeaStatus.NOT_DETERMINED) {
            // Status known, so no need to wait any longer.
            cancel();
            activity.launcherLiveData.setValue(eeaStatus);
        }
    }
}
