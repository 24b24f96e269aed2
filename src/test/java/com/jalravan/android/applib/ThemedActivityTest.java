/*
 * Starts HelpActivity and changes the stored light colour scheme while the activity runs. It then
 * cycles the activity through pause, stop and start, and expects a new instance carrying the
 * matching theme overlay. The main looper is idled after start so that the posted work, including
 * the recreation, has run before the checks.
 */
package com.jalravan.android.applib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.jalravan.android.ultimatewordsearch.HelpActivity;
import com.jalravan.android.ultimatewordsearch.R;

/** ThemedActivity as the game's screens use it: a colour scheme changed meanwhile recreates the screen on its next start. */
@RunWith(RobolectricTestRunner.class)
public class ThemedActivityTest {

    @Test
    public void changedColourSchemeRecreatesWithTheNewOverlay() {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        HelpActivity first = controller.get();
        // commit() writes synchronously, so the new scheme is stored before the activity restarts.
        PreferenceManager.getDefaultSharedPreferences(first).edit()
                .putString("theme_colour_scheme_light", "COLOUR_SCHEME_1").commit();

        controller.pause().stop().start();
        shadowOf(Looper.getMainLooper()).idle();

        // A different instance from the controller proves the activity was recreated rather than
        // reused.
        assertNotSame(first, controller.get());
        assertEquals(R.style.ThemeOverlay_App_ColourScheme1, controller.get().themeDelegate.themeOverride);
    }
}
