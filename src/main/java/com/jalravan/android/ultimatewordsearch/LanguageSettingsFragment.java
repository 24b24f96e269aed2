package com.jalravan.android.ultimatewordsearch;

import com.jalravan.android.applib.AbstractSettingsFragment;

/**
 * Preferences controlling default language settings and related properties.
 */
public class LanguageSettingsFragment extends AbstractSettingsFragment {

	/**
	 * Construct a new language settings preference-fragment.
	 */
	public LanguageSettingsFragment() {
		// Everything comes from prefs_language; this fragment registers no click listeners.
		super(R.xml.prefs_language, R.string.title_activity_language_settings);
	}
}
