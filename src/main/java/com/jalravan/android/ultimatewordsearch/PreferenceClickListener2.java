package com.jalravan.android.ultimatewordsearch;

import androidx.preference.Preference;
import androidx.preference.o_2;

/**
 * Dispatches preference clicks to the fragment handler selected by an index.
 */
public final class PreferenceClickListener2 implements o_2 {
    /**
     * Fixed per instance; selects which MainSettingsFragment handler receives clicks.
     */
    public final int index;
    public final MainSettingsFragment fragment;

    public PreferenceClickListener2(MainSettingsFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Click callback; returns whatever the selected handler returns.
     */
    @Override
    public final boolean b(Preference preference) {
        switch (index) {
            case HELP_INDEX:
                return MainSettingsFragment.handleHelpPreference(fragment, preference);
            case SHARE_APP_INDEX:
                return MainSettingsFragment.handleShareAppPreference(fragment, preference);
            case MORE_APPS_INDEX:
                return MainSettingsFragment.handleMoreAppsPreference(fragment, preference);
            case REVIEW_APP_INDEX:
                return MainSettingsFragment.handleReviewAppPreference(fragment, preference);
            case EMAIL_INDEX:
                return MainSettingsFragment.handleEmailPreference(fragment, preference);
            case OSS_LICENCES_INDEX:
                return MainSettingsFragment.handleOssLicencesPreference(fragment, preference);
            case LEGAL_INFO_INDEX:
                return MainSettingsFragment.handleLegalInfoPreference(fragment, preference);
            case ABOUT_INFO_INDEX:
                return MainSettingsFragment.handleAboutInfoPreference(fragment, preference);
            case APPLY_CODE_INDEX:
                return MainSettingsFragment.handleApplyCodePreference(fragment, preference);
            // Every index outside 0..8 lands here, which is why ad personalisation has no
            // constant. A new index needs its own case, or its clicks will reach this handler.
            default:
                return MainSettingsFragment.handleAdPersonalisationPreference(fragment, preference);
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
