/*
 * Opens the settings activity through a Robolectric controller and exercises each action reachable
 * from the main screen and its sub-screens. Clicks go through the real preferences, found either
 * by key on the main screen or by the fragment class they open. The main looper is then run so
 * that dialogs, fragment transactions and intents take effect. Results are read from the started
 * intents, the latest dialog, the fragment manager, the clipboard and the default shared
 * preferences. Several actions recreate the activity, so every lookup goes through the controller
 * rather than a saved reference.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import achievement.Achievement;
import achievement.AchievementList;
import achievement.AchievementManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen as the game opens it: each main action reaches its screen, dialog or intent. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * The controller is kept so tests can pause and resume the activity and fetch the recreated
     * instance after a theme change.
     */
    private final ActivityController<PuzzleSettingsActivity> controller =
            Robolectric.buildActivity(PuzzleSettingsActivity.class).setup();

    @After
    public void resetNightMode() {
        // The default night mode is process-wide static state, so a test that sets night mode on
        // would change the following tests without this reset.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Always asks the controller, because recreation replaces the instance the controller holds.
     */
    private PuzzleSettingsActivity activity() {
        return controller.get();
    }

    /**
     * Returns whatever fragment the container shows now, which changes as sub-screens are opened
     * and popped.
     */
    private Fragment screen() {
        return activity().getSupportFragmentManager().findFragmentById(R.id.settings_frag_container);
    }

    /** Clicks the preference of the current screen with this key, or (key null) the one opening this fragment. */
    private void click(String key, String fragment) {
        // A key is looked up on the main screen only, while a fragment name is searched through
        // the whole preference tree of the main screen.
        Preference preference = key != null
                ? ((MainSettingsFragment) screen()).findPreference(key)
                : find(((MainSettingsFragment) screen()).getPreferenceScreen(), fragment);
        assertNotNull(preference);
        preference.performClick();
        idle();
    }

    /**
     * Depth-first search that also descends into nested groups such as categories, returns the
     * first match and returns null when nothing matches.
     */
    private static Preference find(PreferenceGroup group, String fragment) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            // The call goes through the non-null argument, so preferences without a fragment
            // simply do not match.
            if (fragment.equals(p.getFragment())) {
                return p;
            }
            if (p instanceof PreferenceGroup) {
                Preference inner = find((PreferenceGroup) p, fragment);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private Intent nextStarted() {
        Intent intent = shadowOf(activity()).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when the latest dialog has been dismissed; with no dialog at all this line throws
        // instead.
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void mainScreenIsShownWithItsTitle() {
        assertTrue(screen() instanceof MainSettingsFragment);
        assertEquals(activity().getString(R.string.title_activity_main_settings), activity().getTitle().toString());
        // Outside the EEA there is no ad-personalisation choice to update.
        assertFalse(((MainSettingsFragment) screen()).findPreference("__update_ad_personalisation").isVisible());
    }

    @Test
    public void resetsAskThenRemoveEveryScoreTableAndRestartTheAchievements() {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity());
        // Score tables are seeded at both ends of the key range, so the reset has to remove each
        // one rather than a single table.
        prefs.edit().putString("__high_scores_LEVEL_0_SIZE_0", "{}").putString("__high_scores_LEVEL_4_SIZE_4", "{}").commit();
        AchievementList achievements = AchievementManager.INSTANCE.loadAchievements(activity());
        achievements.advanceByType(5, System.currentTimeMillis(), 3); // five shares
        // Saving makes the achievement progress persistent, so the reset is checked against stored
        // data and not just the in-memory list.
        AchievementManager.saveAchievements(activity(), achievements);
        click(null, GameSettingsFragment.class.getName());

        ((GameSettingsFragment) screen()).findPreference("__reset_all_high_scores").performClick();
        idle();
        // Each reset first asks for confirmation, and only the positive button carries it out.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ((GameSettingsFragment) screen()).findPreference("__reset_all_achievements").performClick();
        idle();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(prefs.contains("__high_scores_LEVEL_0_SIZE_0"));
        assertFalse(prefs.contains("__high_scores_LEVEL_4_SIZE_4"));
        // Dropping the cache forces loadAchievements to read the stored list, so every score
        // checked is the one the reset saved.
        AchievementManager.INSTANCE.cache = null; // read back what was saved
        for (Object a : AchievementManager.INSTANCE.loadAchievements(activity()).achievements) {
            assertEquals(((Achievement) a).name, 0L, ((Achievement) a).score);
        }
    }

    @Test
    public void helpReviewAndLicencesStartTheirActivities() {
        click("__show_help", null);
        assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());

        click("__review_app", null);
        assertEquals(ReviewAppActivity.class.getName(), nextStarted().getComponent().getClassName());

        click("__show_oss_licences", null);
        assertEquals(OssLicensesMenuActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(activity().getString(R.string.pref_title_show_oss_licences), OssLicensesMenuActivity.U);
    }

    @Test
    public void shareAppOpensTheChooserAndReturnsTheShareCount() {
        click("__share_app", null);

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity().getString(R.string.app_name)));
        // The settings screen also sets a result for its caller, with a share count of 1 after one
        // share.
        assertEquals(Activity.RESULT_OK, shadowOf(activity()).getResultCode());
        assertEquals(1, shadowOf(activity()).getResultIntent().getIntExtra("appSharedCount", 0));
    }

    @Test
    public void feedbackEmailOpensAnEmailChooser() {
        click("__email_developer", null);

        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertEquals(activity().getString(R.string.email_address), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void legalInfoShowsTheLicenceText() {
        click("__show_other_licences", null);

        AlertDialog dialog = latestDialog();
        assertTrue(message(dialog).length() > 0);
        // The message is sized at 12 scaled pixels, so its text size in pixels is 12 times
        // scaledDensity, which is 12 at a density of 1, checked to within 0.01.
        assertEquals(12f * activity().getResources().getDisplayMetrics().scaledDensity,
                ((TextView) dialog.findViewById(android.R.id.message)).getTextSize(), 0.01f);
    }

    @Test
    public void aboutShowsTheDetailsAndCopiesThem() {
        click("__show_about_info", null);

        AlertDialog dialog = latestDialog();
        String shown = message(dialog);
        assertTrue(shown.contains(activity().getString(R.string.app_name)));
        // The neutral button copies the shown message, and the clipboard text must match it
        // exactly.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();

        ClipboardManager clipboard = (ClipboardManager) activity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void moreAppsAndUnlockCodeOpenTheirDialogs() {
        click("__more_apps", null);
        assertTrue(shown(PromoDialogFragment.class));

        click("__apply_feature_code", null);
        assertTrue(shown(FeatureCodeDialogFragment.class));
    }

    @Test
    public void whatsNewAndConsentOpenTheirDialogs() {
        // These preferences open dialog fragments from the shared library, so they are found by
        // fragment class name and checked by fragment tag.
        click(null, "com.jalravan.android.applib.WhatsNewDialogFragment");
        assertNotNull(activity().getSupportFragmentManager().findFragmentByTag("dlg.tag.message"));

        click(null, "com.jalravan.android.applib.GDPRConsentDialogFragment");
        assertNotNull(activity().getSupportFragmentManager().findFragmentByTag("dlg.tag.gdprConsent"));
    }

    @Test
    public void soundEffectsSwitchedOffInGameSettingsAreReleasedOnTheNextResume() {
        // Sound effects are loaded when the app starts, so the pool exists before the switch is
        // turned off.
        assertNotNull("loaded at start", SoundEffects.INSTANCE.soundPool);
        click(null, GameSettingsFragment.class.getName());

        ((GameSettingsFragment) screen()).findPreference("play_sound_effects").performClick();
        // The pool is released only on the next resume, so a pause and resume are needed after the
        // switch click.
        controller.pause().resume();
        idle();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity()).getBoolean("play_sound_effects", true));
        assertNull(SoundEffects.INSTANCE.soundPool);
    }

    @Test
    public void subScreensReplaceTheMainScreenAndBackReturns() {
        click(null, DisplaySettingsFragment.class.getName());
        assertTrue(screen() instanceof DisplaySettingsFragment);
        assertEquals(activity().getString(R.string.title_activity_display_settings), activity().getTitle().toString());
        // The summary of the light colour scheme is formatted with the name of the scheme in use
        // at start.
        assertEquals(activity().getString(R.string.pref_sum_theme_colour_scheme_light, "Orange"),
                ((DisplaySettingsFragment) screen()).findPreference("theme_colour_scheme_light").getSummary().toString());

        // Back pops the sub-screen and brings the main screen back into the container.
        activity().getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(screen() instanceof MainSettingsFragment);

        click(null, GameSettingsFragment.class.getName());
        assertTrue(screen() instanceof GameSettingsFragment);

        activity().getOnBackPressedDispatcher().onBackPressed();
        idle();
        // The language screen is opened by key from the main screen, which the back press has just
        // restored.
        click("__open_language_settings", null);
        assertTrue(((LanguageSettingsFragment) screen()).findPreference("use_colordict_if_present").isVisible());
    }

    @Test
    public void nightModeChosenInDisplaySettingsRecreatesTheActivity() {
        click(null, DisplaySettingsFragment.class.getName());
        PuzzleSettingsActivity before = activity();

        ((DisplaySettingsFragment) screen()).findPreference("puzzle_theme").performClick();
        idle();
        // Choosing list item 2 must store DARK, set night mode on and show summary 2, so the list,
        // the stored values and the summaries share one order.
        latestDialog().getListView().performItemClick(null, 2, 2);
        idle();

        assertEquals("DARK", PreferenceManager.getDefaultSharedPreferences(before).getString("puzzle_theme", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The controller now holds a new instance, showing that the activity was recreated for the
        // new night mode.
        assertNotSame(before, controller.get());
        assertEquals(activity().getResources().getStringArray(R.array.theme_night_modes_summaries)[2],
                ((DisplaySettingsFragment) screen()).findPreference("puzzle_theme").getSummary().toString());
    }

    @Test
    public void colourSchemeChangeRecreatesTheActivity() {
        PuzzleSettingsActivity before = activity();

        // The value is written straight to preferences without the UI, so the recreation comes
        // from a change listener rather than the preference's click handling.
        PreferenceManager.getDefaultSharedPreferences(before).edit()
                .putString("theme_colour_scheme_light", "COLOUR_SCHEME_1").commit();
        idle();

        assertNotSame(before, controller.get());
    }

    /**
     * Looks at the first fragment of the given type only, assumes it is a dialog fragment and
     * returns false when none is attached.
     */
    private boolean shown(Class<? extends Fragment> type) {
        for (Fragment f : activity().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing();
            }
        }
        return false;
    }
}
