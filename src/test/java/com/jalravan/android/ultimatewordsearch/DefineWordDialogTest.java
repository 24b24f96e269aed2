/*
 * Opens the define-word dialog on a game screen that shows the stored small puzzle. The tests tap
 * word rows and then inspect the activities started, the clipboard and the toast. Which app
 * receives the word depends on the activities registered with the package manager through install,
 * and on the "use_colordict_if_present" preference. tapWord dismisses the dialog and waits 400 ms
 * before reading the next started activity.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import achievement.AchievementManager;
import achievement.AchievementRulesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The define-word dialog from the game screen's Define button: a tap defines the word in the dictionary app or the browser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the game screen's SolvedStamp needs native graphics
public class DefineWordDialogTest {

    /**
     * The field initialiser runs for each test, so every test gets a fresh activity with the
     * puzzle restored.
     */
    private final PlayPuzzleActivity host = startWithPuzzle();

    private static PlayPuzzleActivity startWithPuzzle() {
        // The puzzle is stored before the activity is built so that setup restores it.
        GameScreenTest.storeSmallPuzzle(); // words "cat" and "dog"
        PlayPuzzleActivity activity = Robolectric.buildActivity(PlayPuzzleActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    private void install(String name, IntentFilter filter) {
        // The component names only need to be distinct; the intent filters decide which activity
        // resolves.
        ComponentName component = new ComponentName("org.example." + name, "org.example." + name + ".Main");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(component);
        // startActivity resolves implicit intents only to activities whose filters include
        // CATEGORY_DEFAULT, so every filter gets it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private void installColorDict() {
        install("colordict", new IntentFilter("colordict.intent.action.SEARCH"));
    }

    private void installBrowser() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Matches only VIEW intents with https data, which is how the browser is reached.
        filter.addDataScheme("https");
        install("browser", filter);
    }

    /** Opens the dialog with the Define button, taps these rows of the puzzle's words and closes it. */
    private Intent tapWord(int... rows) {
        host.findViewById(R.id.action_define_word).performClick();
        idle();
        AlertDialog dialog = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof DefineWordDialogFragment) dialog = (AlertDialog) ((DefineWordDialogFragment) f).getDialog();
        }
        // With no rows given, row 1 is tapped, which is the second word, "dog".
        for (int row : rows.length == 0 ? new int[] {1} : rows) {
            // Passing the row as both position and id taps that entry without a view.
            dialog.getListView().performItemClick(null, row, row);
            idle();
        }
        dialog.dismiss();
        idle(400); // past the Define button's 300 ms ignore
        // Returns null when nothing was started.
        return shadowOf(host).getNextStartedActivity();
    }

    private long wordsDefined() {
        // The DEFINE_WORD achievement's score counts the words defined.
        return AchievementRulesTest.find(AchievementManager.INSTANCE.loadAchievements(host), "DEFINE_WORD").score;
    }

    @Test
    public void theDictionaryAppIsUsedWhenInstalled() {
        installColorDict();
        installBrowser();

        // Tapping both words starts two SEARCH intents, which are read in turn from the
        // started-activity queue.
        Intent intent = tapWord(0, 1);

        assertEquals("colordict.intent.action.SEARCH", intent.getAction());
        // The queries are compared as sets, so the order in which the two intents were started
        // does not matter.
        assertEquals(java.util.Set.of("cat", "dog"), java.util.Set.of(intent.getStringExtra("EXTRA_QUERY"),
                shadowOf(host).getNextStartedActivity().getStringExtra("EXTRA_QUERY")));
        assertEquals("each define counts once towards the achievement", 2L, wordsDefined());
    }

    @Test
    public void theBrowserIsUsedWithoutTheDictionaryAppOrWhenItIsSwitchedOff() {
        installBrowser();
        Intent intent = tapWord();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The browser link carries "define " followed by the word in its q parameter.
        assertEquals("define dog", intent.getData().getQueryParameter("q"));

        installColorDict();
        // With the switch off, the browser is used even though the dictionary app is now
        // installed.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("use_colordict_if_present", false).commit();
        assertEquals(Intent.ACTION_VIEW, tapWord().getAction());
    }

    @Test
    public void aLongPressOpensTheMenuWhoseFirstItemCopiesTheWord() {
        host.findViewById(R.id.action_define_word).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(1).performLongClick();
        idle();
        // The long press opens a framework AlertDialog menu, not an AppCompat one, which is why
        // the cast differs here.
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(menu.getListView().getChildAt(0), 0, 0);
        idle();

        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("dog", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void neitherGivesTheNotSupportedToast() {
        // No installed activity resolves either intent, so nothing is started and the
        // not-supported toast is shown.
        assertNull(tapWord());
        assertEquals(host.getString(R.string.browsing_not_supported), ShadowToast.getTextOfLatestToast());
    }
}
