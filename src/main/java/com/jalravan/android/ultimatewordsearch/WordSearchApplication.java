/*
 * Sets up process-wide state when the app starts: error logging, a preference migration step,
 * default preference values, the shared puzzle info view, ad consent and provider, and sound
 * effects.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jalravan.android.applib.ads.AdsSwitcher;
import com.jalravan.android.applib.ads.ConsentManager;
import com.jalravan.android.applib.ads.MultiTaskHandler;

import app.util.CompatUtils;
import logging.ErrorLog;
import providers.ProviderCallback;
import app.puzzle.PuzzleInfoView;
import registry.AnalyticsRegistry;
import app.share.AppPrefs;
import app.share.IntPrefWriter;

public class WordSearchApplication extends Application {

	@Override
	public final void onCreate() {
		super.onCreate();

		ErrorLog.tagPrefix = "WS";
		ErrorLog.reporter = new CompatUtils(20, null);
		ErrorLog.enabled = false;
		SharedPreferences prefs =
				androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
		int lastAppVersion = prefs.getInt("__schema_version_no", -1);
		// Runs for any stored value other than 3, including -1 when the key was never written; the
		// edit after it runs on every start.
		if (lastAppVersion != 3) {
			AppPrefs.applyEdits(this,
					new MultiTaskHandler(3));
		}
		AppPrefs.applyEdits(this,
				new IntPrefWriter(3, 0));

		// readAgain true re-reads the defaults on every start, but the library fills only keys
		// that have no value yet, so the user's choices stay.
		androidx.preference.PreferenceManager.setDefaultValues(this, R.xml.prefs_main, true);
		androidx.preference.PreferenceManager.setDefaultValues(this, R.xml.prefs_display, true);
		androidx.preference.PreferenceManager.setDefaultValues(this, R.xml.prefs_game, true);
		androidx.preference.PreferenceManager.setDefaultValues(this, R.xml.prefs_language, true);

		final PuzzleInfoView puzzleInfoView =
				new PuzzleInfoView(getApplicationContext());
		// The registry slot must be empty; a second initialisation in the same process throws.
		if (AnalyticsRegistry.puzzleInfoView != null) {
			throw new IllegalStateException("Already initialised.");
		}
		AnalyticsRegistry.puzzleInfoView = puzzleInfoView;

		ConsentManager.configuration = new CompatUtils(19, null);
		ConsentManager.requestUpdate(this);
		AdsSwitcher
				.updateProvider(this, new ProviderCallback(19, null));

		SoundEffects soundEffects = SoundEffects.INSTANCE;
		soundEffects.applySetting(this);
		// the callbacks are registered only once
		if (!soundEffects.loaded) {
			// The flag is set before registering, while applySetting above still runs on every
			// start.
			soundEffects.loaded = true;
			registerComponentCallbacks(new SoundEffectsComponentCallbacks(soundEffects));
			registerActivityLifecycleCallbacks(new SoundEffectsLifecycleCallbacks(0, soundEffects));
		}
	}

}
