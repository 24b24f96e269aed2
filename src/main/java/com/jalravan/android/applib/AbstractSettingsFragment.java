package com.jalravan.android.applib;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import java.text.MessageFormat;

import logging.ErrorLog;

/**
 * Provides base functionality for hosting a fragment
 * for managing settings.
 *
 */
public abstract class AbstractSettingsFragment
        extends PreferenceFragmentCompat
        implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback
{
    private final int mTitleResID;

    private final int mPrefScreenID;

    /**
     * prefScreenID is the XML resource inflated in onCreatePreferences. titleID becomes the
     * activity title each time the fragment starts.
     */
    public AbstractSettingsFragment(
              int prefScreenID,
              int titleID)
    {
        mPrefScreenID = prefScreenID;
        mTitleResID = titleID;
    }

    public void hidePreference(String key)
    {
        Preference preference = findPreference(key);

        if (preference != null) {
            // The flag is cleared only once; later calls for the same key find it false and post
            // nothing.
            preference.setVisible(false);
        }
        else {
            // A missing key is only reported here, whereas the listener methods below throw.
            ErrorLog.report(this, MessageFormat.format(
                    "BUG? Preference {0} not found, so could not be hidden.",
                    key),
                    null);
        }
    }

    @Override
    public boolean onPreferenceDisplayDialog(PreferenceFragmentCompat prefsFragment,
                                             Preference preference)
    {
        // Only list preferences get this dialog; returning false leaves other preference types to
        // the default handling.
        if (preference instanceof ListPreference) {
            String key  = preference.getKey();
            ListPreferenceDialogFragment dialogFrag = new ListPreferenceDialogFragment();

            Bundle args = new Bundle(1);
            // The dialog finds its preference by this key through the target fragment set below.
            args.putString("key", key);
            dialogFrag.setArguments(args);
            dialogFrag.setTargetFragment(this, 0);
            dialogFrag.show(getParentFragmentManager(), null);
            return true;
        }
        return false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Set on every start, so the title comes back after returning from another screen.
        requireActivity().setTitle(mTitleResID);
    }

    /**
     * Overrides any existing click-listener for a preference.
     *
     * @param key   the specific preference ID to target
     * @param clickListener  listener callback
     * @throws UnsupportedOperationException if the preference is not found
     */
    public void registerClickListener(CharSequence key,
                                         Preference.OnPreferenceClickListener clickListener)
    {
        Preference preference = findPreference(key);
        if (preference != null) {
            // Only one listener is held, so this replaces any earlier one.
            preference.setOnPreferenceClickListener(clickListener);
        }
        else {
            throw new UnsupportedOperationException(
                    "BUG! Could not find preference for key: "+key);
        }
    }

    /**
     * Clears any existing click-listener for a preference.
     *
     * @param key   the specific preference ID to target
     * @throws UnsupportedOperationException if the preference is not found
     */
    public void unregisterClickListener(CharSequence key)
    {
        Preference preference = findPreference(key);
        if (preference != null) {
            preference.setOnPreferenceClickListener(null);
        }
        else {
            throw new UnsupportedOperationException(
                    "BUG! Could not find preference for key: "+key);
        }
    }

    /**
     * Initialize the contents of the Preferences.
     *
     * Call takes top-level resource (hierarchy root),
     * and an optional subpath from it.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState,
                                    String rootKey)
    {
        setPreferencesFromResource(mPrefScreenID, rootKey);
    }
}
