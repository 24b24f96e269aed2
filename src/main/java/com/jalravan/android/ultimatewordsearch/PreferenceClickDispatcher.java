/*
 * Lets one listener class serve every clickable preference of MainSettingsFragment. Each instance
 * is built with a fixed index, and on a click the index picks which fragment handler to call; that
 * handler's boolean goes back to the preference framework unchanged. The index constants at the
 * end and the switch cases must stay in step.
 */
package com.jalravan.android.ultimatewordsearch;

import androidx.preference.Preference;

/**
 * Dispatches preference clicks to the fragment handler selected by an index.
 */
public final class PreferenceClickDispatcher implements Preference.OnPreferenceClickListener {
    /**
     * Fixed per instance; selects which MainSettingsFragment handler receives clicks.
     */
    public final int index;
    /**
     * Held for as long as the preference keeps this listener.
     */
    public final MainSettingsFragment fragment;

    /**
     * The index is not checked here; any int is accepted and decides routing only when a click
     * arrives.
     */
    public PreferenceClickDispatcher(MainSettingsFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Click callback; returns whatever the selected handler returns.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Example: index 4 calls handleEmailPreference, while 9 or -1 call
        // handleAdPersonalisationPreference.
        switch (index) {
            case HELP_INDEX:
                return fragment.handleHelpPreference(preference);
            case SHARE_APP_INDEX:
                return fragment.handleShareAppPreference(preference);
            case MORE_APPS_INDEX:
                return fragment.handleMoreAppsPreference(preference);
            case REVIEW_APP_INDEX:
                return fragment.handleReviewAppPreference(preference);
            case EMAIL_INDEX:
                return fragment.handleEmailPreference(preference);
            case OSS_LICENCES_INDEX:
                return fragment.handleOssLicencesPreference(preference);
            case LEGAL_INFO_INDEX:
                return fragment.handleLegalInfoPreference(preference);
            case ABOUT_INFO_INDEX:
                return fragment.handleAboutInfoPreference(preference);
            case APPLY_CODE_INDEX:
                return fragment.handleApplyCodePreference(preference);
            // Every index outside 0..8 lands here, which is why ad personalisation has no
            // constant. A new index needs its own case, or its clicks will reach this handler.
            default:
                return fragment.handleAdPersonalisationPreference(preference);
        }
    }

    /**
     * The indices callers pass to the constructor; each must match its case above.
     */
    private static final int HELP_INDEX = 0;
    private static final int SHARE_APP_INDEX = 1;
    private static final int MORE_APPS_INDEX = 2;
    private static final int REVIEW_APP_INDEX = 3;
    private static final int EMAIL_INDEX = 4;
    private static final int OSS_LICENCES_INDEX = 5;
    private static final int LEGAL_INFO_INDEX = 6;
    private static final int ABOUT_INFO_INDEX = 7;
    private static final int APPLY_CODE_INDEX = 8;
}
