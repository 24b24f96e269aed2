/*
 * Runnable that performs a deferred step on a PuzzleActivity, chosen by actionType: 0 finishes the
 * activity, and any other value resumes its launch flow.
 */
package com.jalravan.android.applib;

import com.jalravan.android.ultimatewordsearch.PuzzleActivity;

public final class ActivityAction
    implements Runnable
{
    public final PuzzleActivity activity;
    public final int actionType;

    public ActivityAction(PuzzleActivity activity, int action)
    {
        actionType = action;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (actionType) {
        default:
            activity.resumeLaunchFlow();
            break;
        case 0:
            // The activity is finished unless it is both finishing and destroyed.
            if (! activity.isFinishing() ||
                ! activity.isDestroyed()) {
                activity.finish();
            }
            break;
        }
    }
}
