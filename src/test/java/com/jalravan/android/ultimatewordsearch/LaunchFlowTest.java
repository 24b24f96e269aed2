/*
 * Exercises the launcher activity's startup with the real application: splash, consent dialog,
 * what's-new dialog and the hand-off to the game screen. Dialogs are found by their fragment tags,
 * and preferences come from the application's default file. launch() builds the activity and
 * advances one simulated second, so the delayed steps have run. Tests seed the first-start and
 * version preferences to take the later-start path, and check the launcher's numeric state across
 * back presses and recreation.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.jalravan.android.applib.ads.ConsentManager;
import com.jalravan.android.applib.ads.EeaStatus;

import diag.DiagnosticKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import registry.AnalyticsRegistry;

/** The launcher PuzzleActivity as the app starts it, with the real WordSearchApplication. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * Fragment tags the launcher shows its dialogs under; dialog() returns null when no fragment
     * has the tag.
     */
    private static final String CONSENT_TAG = "dlg.tag.gdprConsent";
    private static final String WHATS_NEW_TAG = "dlg.tag.message";

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the launcher and lets the flow run for a second: the splash's layout pass, the
     * consent status reported by the stand-in, and the launcher's 500 ms check of it.
     */
    private static ActivityController<PuzzleActivity> launch() {
        // setup() takes the activity to resumed; the simulated second that follows covers the
        // delayed work that brings up the dialogs.
        ActivityController<PuzzleActivity> controller =
                Robolectric.buildActivity(PuzzleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    private static AlertDialog dialog(PuzzleActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void firstStartShowsSplashConsentAndWhatsNewThenHandsOff() {
        PuzzleActivity activity = launch().get();

        TextView appName = activity.findViewById(R.id.app_name);
        assertEquals(activity.getString(R.string.app_name), appName.getText().toString());
        assertEquals(EeaStatus.NON_EEA, ConsentManager.eeaStatus);

        AlertDialog consent = dialog(activity, CONSENT_TAG);
        assertNotNull("consent dialog on first start", consent);
        // The consent dialog cannot be cancelled, so only its button moves the flow on.
        assertFalse(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CONSENT_TAG)).isCancelable());
        ((CheckBox) consent.findViewById(R.id.opt_in_analytics)).setChecked(true);
        click(consent, AlertDialog.BUTTON_POSITIVE);

        assertTrue(prefs().getBoolean("is_opt_in_to_analytics", false));
        assertFalse(prefs().getBoolean("is_opt_in_to_crash_reporting", true));
        assertFalse("crash keys follow the declined crash reporting", DiagnosticKeys.getInstance().enabled);
        assertEquals("yes", prefs().getString("__is_first_start_done", null));
        assertTrue(AnalyticsRegistry.puzzleInfoView.enabled);

        AlertDialog whatsNew = dialog(activity, WHATS_NEW_TAG);
        assertNotNull("what's new once for a new versionCode", whatsNew);
        // Nothing starts while what's new is showing; confirming it hands off to the game screen
        // and records version code 1 as seen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(whatsNew, AlertDialog.BUTTON_POSITIVE);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity",
                started.getComponent().getClassName());
        assertEquals(1, prefs().getInt("__last_whats_new_version_code", 0));
    }

    @Test
    public void laterStartSkipsConsentAndAppliesStoredChoice() {
        // Marks first start done with both opt-ins set and version code 1 already seen, so no
        // dialog appears and the stored choices are applied directly.
        prefs().edit().putString("__is_first_start_done", "yes")
                .putBoolean("is_opt_in_to_analytics", true)
                .putBoolean("is_opt_in_to_crash_reporting", true)
                .putInt("__last_whats_new_version_code", 1).commit();

        PuzzleActivity activity = launch().get();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CONSENT_TAG));
        assertNull("no what's new for a version already seen", dialog(activity, WHATS_NEW_TAG));
        assertTrue(AnalyticsRegistry.puzzleInfoView.enabled);
        assertTrue(DiagnosticKeys.getInstance().enabled);
        assertEquals("com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWorksOnlyBeforeConsent() {
        // Without any idling the launcher is still in state 1, and back finishes it; after the
        // one-second launch it is in state 3 with consent showing, and back is ignored.
        PuzzleActivity splash = Robolectric.buildActivity(PuzzleActivity.class).create().start().resume().get();
        assertEquals(1, splash.launcherState);
        splash.onBackPressed();
        assertTrue(splash.isFinishing());

        PuzzleActivity consent = launch().get();
        assertEquals(3, consent.launcherState);
        consent.onBackPressed();
        assertFalse(consent.isFinishing());
    }

    @Test
    public void launcherStateSurvivesRecreation() {
        ActivityController<PuzzleActivity> controller = launch();
        assertEquals(3, controller.get().launcherState);

        // recreate() saves and restores instance state; the restored state 3 brings back the
        // consent dialog and does not hand off.
        controller.recreate();
        idle();

        PuzzleActivity recreated = controller.get();
        assertEquals(3, recreated.launcherState);
        assertNotNull(dialog(recreated, CONSENT_TAG));
        assertNull(shadowOf(recreated).getNextStartedActivity());
    }
}
