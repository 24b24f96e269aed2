/*
 * Hosts the preference screens in a themed activity with an up button, and opens nested screens or
 * dialogs when a preference names a fragment. Theme and colour override come from stored puzzle
 * preferences. While the activity is resumed, two listeners are attached to the default
 * SharedPreferences: the SettingsChangeListener helper and the activity itself, which reports each
 * changed key through PuzzleActions.runIfEnabled.
 */
package com.jalravan.android.ultimatewordsearch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.jalravan.android.applib.GDPRConsentDialogFragment;
import com.jalravan.android.applib.SettingsChangeListener;
import com.jalravan.android.applib.ThemedActivity;
import com.jalravan.android.applib.WhatsNewDialogFragment;

import app.puzzle.PuzzleActions;
import themes.ThemeStyles;

public class PuzzleSettingsActivity extends ThemedActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener, PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Kept in a field so it stays strongly reachable, because SharedPreferences holds registered
     * listeners only by weak reference.
     */
    public final SettingsChangeListener settingsListener = new SettingsChangeListener(this);

    @Override
    public final int getThemeResource() {
        return ThemeStyles.themeResourceFor(PuzzlePrefs.getPuzzleTheme(this));
    }

    @Override
    public final int getThemeOverrideResource() {
        return ThemeStyles.themeOverrideResourceFor(PuzzlePrefs.getThemeColourScheme(this));
    }

    /**
     * Calls super.onCreate itself, so it must run only from onCreate and only once per creation.
     * finishOnBack is changed only when the layout supplies an action bar.
     */
    public final void setupActivity(Bundle savedState) {
        super.onCreate(savedState);
        setContentViewWithToolbar(R.layout.settings_main);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            finishOnBack = false;
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public final void unregisterPrefListener() {
        super.onPause();
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        prefs.unregisterOnSharedPreferenceChangeListener(settingsListener);
    }

    public final void registerPrefListener() {
        super.onResume();
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(settingsListener);
    }

    /**
     * unregisterPrefListener already calls super.onPause, and onResume likewise relies on
     * registerPrefListener for super.onResume, so neither override calls super directly.
     */
    @Override
    public final void onPause() {
        unregisterPrefListener();
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onCreate(Bundle savedState) {
        setupActivity(savedState);
    }
    @Override
    public final void onResume() {
        registerPrefListener();
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        PuzzleActions
                .runIfEnabled(new SettingsChangeConsumer(1, key));
    }

    @Override
    public final boolean onPreferenceStartFragment(PreferenceFragmentCompat fragment, Preference pf) {
        final String target = pf.getFragment();
        if (target == null)
            throw new NullPointerException("BUG! Preference is missing the name of a fragment: " + pf);
        // Both dialog targets are shown directly and return true with no fragment transaction; the
        // What's New entry must carry a message_text extra or an exception is thrown.
        if (GDPRConsentDialogFragment.class.getName().equals(target)) {
            GDPRConsentDialogFragment.show(this);
            return true;
        } else if (WhatsNewDialogFragment.class.getName().equals(target)) {
            CharSequence text = pf.getExtras().getCharSequence("message_text");
            if (text == null) {
                throw new NullPointerException("No 'message_text' extra for 'What's New?' fragment preference.");
            }
            WhatsNewDialogFragment.show(this, text);
            return true;
        }
        // Any other name is instantiated through the fragment factory, with the preference's
        // extras as arguments, and the calling preference screen is set as its target fragment.
        final Bundle fragmentArgs = pf.getExtras();
        androidx.fragment.app.FragmentFactory fragmentFactory = getSupportFragmentManager().getFragmentFactory();
        ClassLoader cl = getClassLoader();
        Fragment f = fragmentFactory.instantiate(cl, target);
        f.setArguments(fragmentArgs);
        f.setTargetFragment(fragment, 0);
        // Adding the replacement to the back stack lets Back return to the previous screen;
        // returning true tells the preference library the click was handled.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_frag_container, f)
                .addToBackStack(null)
                .commit();
        return true;
    }
}
