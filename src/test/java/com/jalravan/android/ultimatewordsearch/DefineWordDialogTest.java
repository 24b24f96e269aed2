package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The define-word dialog (J11): a tap defines the word in the dictionary app or the browser. */
@RunWith(RobolectricTestRunner.class)
public class DefineWordDialogTest {

    private final PuzzleSettingsActivity host =
            Robolectric.buildActivity(PuzzleSettingsActivity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String name, IntentFilter filter) {
        ComponentName component = new ComponentName("org.example." + name, "org.example." + name + ".Main");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(component);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private void installColorDict() {
        install("colordict", new IntentFilter("colordict.intent.action.SEARCH"));
    }

    private void installBrowser() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        install("browser", filter);
    }

    /** Shows the dialog with the puzzle's words (as PlayPuzzleActivity passes them) and taps the second. */
    private Intent tapWord() {
        DefineWordDialogFragment dialog = new DefineWordDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("words", new String[] {"apple", "cat", "zebra"});
        args.putInt("wordToViewIndex", 1);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), null);
        idle();
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theDictionaryAppIsUsedWhenInstalled() {
        installColorDict();
        installBrowser();

        Intent intent = tapWord();

        assertEquals("colordict.intent.action.SEARCH", intent.getAction());
        assertEquals("cat", intent.getStringExtra("EXTRA_QUERY"));
    }

    @Test
    public void theBrowserIsUsedWithoutTheDictionaryAppOrWhenItIsSwitchedOff() {
        installBrowser();
        Intent intent = tapWord();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("define cat", intent.getData().getQueryParameter("q"));

        installColorDict();
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("use_colordict_if_present", false).commit();
        assertEquals(Intent.ACTION_VIEW, tapWord().getAction());
    }

    @Test
    public void neitherGivesTheNotSupportedToast() {
        assertNull(tapWord());
        assertEquals(host.getString(R.string.browsing_not_supported), ShadowToast.getTextOfLatestToast());
    }
}
