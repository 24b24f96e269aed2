/*
 * Listens for shared-preference changes on behalf of the settings activity and, for every key,
 * asks it to re-check its theme.
 */
package com.jalravan.android.applib;

import android.content.SharedPreferences;

import com.jalravan.android.ultimatewordsearch.PuzzleSettingsActivity;

public final class SettingsChangeListener
    implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public final PuzzleSettingsActivity settingsActivity;

    public SettingsChangeListener(PuzzleSettingsActivity settingsActivity)
    {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        final int DEFAULT = PuzzleSettingsActivity.DEFAULT_INDEX;

        // The changed key is not examined, so any edit triggers the check. That check recreates
        // the activity only when the theme override differs.
        settingsActivity.applyThemeIfChanged();
    }
}
