/*
 * Supplies display settings summaries by delegating to one of three DisplaySettingsFragment
 * methods, chosen by the index given at construction.
 */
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
        // 0 selects the night mode summary, 1 the light scheme and any other value the dark
        // scheme. The preference must be a ListPreference or the cast fails.
        switch (this.index) {
            case 0:
                return this.fragment.nightModeSummary((ListPreference) preference);
            case 1:
                return this.fragment.lightSchemeSummary((ListPreference) preference);
            default:
                return this.fragment.darkSchemeSummary((ListPreference) preference);
        }
    }

}
