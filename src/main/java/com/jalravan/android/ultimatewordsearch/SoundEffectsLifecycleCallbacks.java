/*
 * Registered for application-wide activity events, a kind 0 instance re-applies the sound setting
 * on every activity resume. Because of this, a pool freed by SoundEffectsComponentCallbacks is
 * loaded again before play resumes. Instances of any other kind ignore every event.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Kind 0: when an activity resumes, applies the sound-effects setting again, which loads the sounds
 * if they are on and the pool was freed (SoundEffectsComponentCallbacks), or frees them if they are
 * off.
 */
public final class SoundEffectsLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final int kind;
    public final SoundEffects soundEffects;

    public SoundEffectsLifecycleCallbacks(int kind, SoundEffects soundEffects) {
        this.kind = kind;
        this.soundEffects = soundEffects;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (kind == 0) {
            // Passes the application context, so no activity is handed to the sound effects.
            soundEffects.applySetting(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
