package com.jalravan.android.ultimatewordsearch;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

public final class DisplaySummaryProvider implements Preference.SummaryProvider {

    public final int index;
    public final DisplaySettingsFragment fragment;

    public DisplaySummaryProvider(DisplaySettingsFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        // Index 0 gives the night mode summary and 1 the light scheme summary; any other index
        // gives the dark scheme summary. The preference must be a ListPreference.
        switch (this.index) {
            case 0:
                return DisplaySettingsFragment.nightModeSummary(this.fragment, (ListPreference) preference);
            case 1:
                return DisplaySettingsFragment.lightSchemeSummary(this.fragment, (ListPreference) preference);
            default:
                return DisplaySettingsFragment.darkSchemeSummary(this.fragment, (ListPreference) preference);
        }
    }

}
