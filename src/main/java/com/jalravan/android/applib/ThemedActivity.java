/*
 * Base activity that applies a night mode and an optional theme override from subclasses, and
 * routes volume keys to the music stream while started. It recreates itself when the subclass
 * reports a different override from the one applied at creation.
 */
package com.jalravan.android.applib;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import app.share.ActivityHelper;

/**
 * Provides theme-specific, volume-aware defaults.
 *
 */
public abstract class ThemedActivity extends ToolbarActivity
{
    public ActivityHelper themeDelegate;

    public final void onStartCompat()
    {
        // Because onStart below calls this method, super.onStart here reaches the parent
        // activity's onStart.
        super.onStart();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public final void onStopCompat()
    {
        super.onStop();
        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    public abstract int getThemeResource();

    public abstract int getThemeOverrideResource();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The value of getThemeResource is used as an AppCompatDelegate night-mode constant.
        AppCompatDelegate.setDefaultNightMode(getThemeResource());

        int themeOverride = getThemeOverrideResource();
        if (themeOverride != 0) {
            // The delegate is created only for a nonzero override, and it records that override
            // for the comparison in applyThemeIfChanged.
            themeDelegate = new ActivityHelper(this);
            themeDelegate.themeOverride = themeOverride;
            // Set new theme, before views are inflated.
            ((Activity)themeDelegate.host)
                .setTheme(themeOverride);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        onStartCompat();
        // Checked on every start, so a change made while the activity was stopped, such as in
        // settings, takes effect on return.
        applyThemeIfChanged();
    }

    public final void applyThemeIfChanged()
    {
        AppCompatDelegate.setDefaultNightMode(getThemeResource());

        // Recreate the activity if the theme override has changed.
        int themeOverride = getThemeOverrideResource();
        // No delegate means no override (0) was applied at creation.
        if (themeOverride != (themeDelegate != null ? themeDelegate.themeOverride : 0)) {
            // For example, if the activity was created with override 0, so no delegate exists, and
            // getThemeOverrideResource now returns a style ID, the values differ. The activity is
            // recreated and onCreate applies the new style.
            ActivityCompat.recreate(this);
        }
    }

    @Override
    public void onStop()
    {
        onStopCompat();
    }
}
