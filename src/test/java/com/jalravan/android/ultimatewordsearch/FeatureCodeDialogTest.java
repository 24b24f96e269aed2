/*
 * Opens the unlock-code dialog from PuzzleSettingsActivity, enters codes or clears the stored
 * ones, and checks three outcomes. These are the "__fucs" preference, Unlocks.settings.r and which
 * dialogs stay open. A refused code brings up a second dialog with the failure message on top of
 * the code dialog, and closing that dialog leaves the code dialog open for another try. Clearing
 * asks for confirmation before anything is removed.
 */
package com.jalravan.android.ultimatewordsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collection;

import unlocks.Unlocks;

/** The unlock-code dialog from the settings screen: the check stays in force. */
@RunWith(RobolectricTestRunner.class)
public class FeatureCodeDialogTest {

    private final PuzzleSettingsActivity activity =
            Robolectric.buildActivity(PuzzleSettingsActivity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private AlertDialog openCodeDialog() {
        // The fragment is looked up only after idling, once the main looper has run the
        // transaction that shows it.
        FeatureCodeDialogFragment.show(activity);
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeatureCodeDialogFragment) {
                return (AlertDialog) ((FeatureCodeDialogFragment) f).getDialog();
            }
        }
        // Fails with a clear message rather than with a null dialog later.
        throw new AssertionError("unlock-code dialog not shown");
    }

    private void apply(AlertDialog codeDialog, String code) {
        ((EditText) codeDialog.findViewById(R.id.unlock_code)).setText(code);
        codeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void assertRefused(AlertDialog codeDialog) {
        // The refusal dialog is the latest one shown, above the code dialog.
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_unlock_failure),
                ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        assertFalse(prefs().contains("__fucs"));
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue("the code dialog stays open for another try", codeDialog.isShowing());
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingIsStored() {
        AlertDialog codeDialog = openCodeDialog();
        // A code padded with spaces and then an empty code; both must be refused and leave nothing
        // stored.
        apply(codeDialog, " ABCD-1234-EFGH ");
        assertRefused(codeDialog);
        apply(codeDialog, "");
        assertRefused(codeDialog);
    }

    @Test
    public void clearAllAsksThenRemovesTheStoredCodes() {
        prefs().edit().putString("__fucs", "old-code").commit();
        AlertDialog codeDialog = openCodeDialog();

        codeDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button only opens the confirmation, so the code is still stored while the
        // confirmation is open.
        assertTrue(prefs().contains("__fucs"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(prefs().contains("__fucs"));
        // An empty collection in r shows that the unlocked features were reset along with the
        // stored codes.
        assertTrue(((Collection<?>) Unlocks.settings.r).isEmpty());
        assertFalse(codeDialog.isShowing());
    }
}
