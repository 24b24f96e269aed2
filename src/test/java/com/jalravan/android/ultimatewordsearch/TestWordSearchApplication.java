/*
 * Replaces the application in tests so that static state shared between tests in one sandbox is
 * reset after each test. beforeTest and prepareTest do nothing, and all the work happens in
 * afterTest.
 */
package com.jalravan.android.ultimatewordsearch;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

import com.jalravan.android.applib.ads.ConsentManager;
import com.jalravan.android.applib.ads.EeaStatus;

import registry.AnalyticsRegistry;

/**
 * Robolectric picks this class (Test + the manifest's application name) in place of
 * WordSearchApplication. It runs the real onCreate, and after each test it clears the static
 * registry, so that the next test's onCreate in the same sandbox does not throw
 * "Already initialised.". The consent state goes back to its start values as well (a new
 * process), so that each test's start asks for the consent status again.
 */
public class TestWordSearchApplication extends WordSearchApplication implements TestLifecycleApplication {

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		AnalyticsRegistry.puzzleInfoView = null;
		// Resetting the flag makes the next test's start load the sound effects again instead of
		// assuming they are ready.
		SoundEffects.INSTANCE.loaded = false;
		ConsentManager.eeaStatus = EeaStatus.NOT_DETERMINED;
		// -1 marks that no request has been made yet, which lets the next consent request through.
		ConsentManager.requestThrottle.lastRequestMillis = -1L;
		// Drops the cached achievements, so the next test reads its own stored list.
		achievement.AchievementManager.INSTANCE.cache = null;
	}
}
