/*
 * Builds the display settings screen from prefs_display. In onCreatePreferences it hides the
 * letter-case category unless the default word group is LANGUAGE, and the character-subset
 * preference unless it is SHAPE. It also gives the night-mode preference and both colour-scheme
 * list preferences summary providers that describe their current value.
 */
package com.jalravan.android.ultimatewordsearch;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.puzzle.config.WordType;

import com.jalravan.android.applib.AbstractSettingsFragment;

/**
 * Display settings fragment.
 * <p>
 * Hides preferences that do not apply and sets summary providers for the
 * theme preferences.
 */
public class DisplaySettingsFragment
		extends AbstractSettingsFragment {

	private static final String PREF_CAT_LETTER_CASE = "cat_letter_case";

    CharSequence nightModeSummary(ListPreference nightModePref) {
        CharSequence[] summaries =
                getResources().getStringArray(R.array.theme_night_modes_summaries);
        // The summaries array is indexed by the position of the current value among the
        // preference's entry values, so both arrays must list the modes in the same order.
        int selectedIndex = nightModePref.findIndexOfValue(nightModePref.getValue());

        return summaries[selectedIndex];
    }

    /**
     * The entry of the preference is formatted into the light-scheme summary string.
     */
    CharSequence lightSchemeSummary(ListPreference schemePref) {
        return getString(R.string.pref_sum_theme_colour_scheme_light,
                schemePref.getEntry());
    }

    /**
     * Formats the preference's entry into the dark-scheme summary string.
     */
    CharSequence darkSchemeSummary(ListPreference schemePref) {
        return getString(R.string.pref_sum_theme_colour_scheme_dark,
                schemePref.getEntry());
    }

    public DisplaySettingsFragment() {
		super(R.xml.prefs_display, R.string.title_activity_display_settings);
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		super.onCreatePreferences(savedInstanceState, rootKey);
		// The default group is read each time the preferences are created, so the hidden set
		// follows its current value.
		WordType currentGroup = SearchDefaults.defaultGroup;
		if (currentGroup != WordType.LANGUAGE) {
			hidePreference(PREF_CAT_LETTER_CASE);
		}
		if (currentGroup != WordType.SHAPE) {
			hidePreference("displayed_character_subset");
		}

        // Summary providers are consulted again when a value changes, so each summary tracks the
        // current choice.
        Preference nightModePref = findPreference("puzzle_theme");
        nightModePref.setSummaryProvider(preference -> nightModeSummary((ListPreference) preference));

        Preference lightSchemePref = findPreference("theme_colour_scheme_light");
        lightSchemePref.setSummaryProvider(preference -> lightSchemeSummary((ListPreference) preference));

        Preference darkSchemePref = findPreference("theme_colour_scheme_dark");
        darkSchemePref.setSummaryProvider(preference -> darkSchemeSummary((ListPreference) preference));
    }

}
