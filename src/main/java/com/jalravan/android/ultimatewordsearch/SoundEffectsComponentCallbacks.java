/*
 * Frees the sound pool when the app's UI is hidden or memory runs low.
 * SoundEffectsLifecycleCallbacks reloads it on the next activity resume.
 */
package com.jalravan.android.ultimatewordsearch;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * Frees the sound pool when the app's UI is hidden or memory runs low; SoundEffectsLifecycleCallbacks
 * loads it again when an activity resumes.
 */
public final class SoundEffectsComponentCallbacks implements ComponentCallbacks2 {

    public final SoundEffects soundEffects;

    public SoundEffectsComponentCallbacks(SoundEffects soundEffects) {
        this.soundEffects = soundEffects;
    }

    @Override
    public void onTrimMemory(int level) {
        // Running-level trims, which rank below TRIM_MEMORY_UI_HIDDEN, keep the sounds while the
        // UI is still shown.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            soundEffects.release();
        }
    }

    @Override
    public void onLowMemory() {
        soundEffects.release();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
