package com.jalravan.android.ultimatewordsearch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.jalravan.android.applib.AbstractDialogFragment;
import com.jalravan.android.applib.ads.MultiTaskHandler;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.l3_2;

import feature.Feature;
import prefs.PrefsEdit;
import app.puzzle.PuzzleActions;
import app.puzzle.PuzzleContract;
import app.share.AppPrefs;
import tracking.Tracker;
import unlocks.Unlocks;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Manages codes provided by users to unlock disabled features.
 */
public class FeatureCodeDialogFragment extends AbstractDialogFragment {

	/**
	 * Construct a new dialog to request a feature-upgrade code.
	 */
	public FeatureCodeDialogFragment() {}

	/**
	 * Construct a new dialog <i>instance</i> and display it.
	 * @param activity the hosting activity
	 */
	public static void show(final FragmentActivity activity) {
		// A fresh instance is created on every call and shown with no tag, so the fragment manager
		// cannot find an earlier copy by tag.
		FeatureCodeDialogFragment dialog = new FeatureCodeDialogFragment();
		dialog.show(activity.getSupportFragmentManager(), null);
	}

	/**
	 * Prompts the user for confirmation to reset feature unlocking codes.
	 */
	public void confirmClearFeatureUnlockCodes() {
		newAlertDialogBuilder().setTitle(R.string.title_dialog_clear_feature_codes).setMessage(R.string.msg_confirm_clear_feature_codes).setNegativeButton(R.string.button_no, null).setPositiveButton(R.string.button_yes, this::handleConfirmClearCodes).show();
	}

	/**
	 * Removes all previous feature upgrade codes the user may have entered.
	 * @param dialog the confirmation dialog
	 * @param button the ID of the clicked button
	 */
	public static void handleConfirmClearCodes(final FeatureCodeDialogFragment fragment, final DialogInterface dialog, final int button) {
		fragment.handleConfirmClearCodes(dialog, button);
	}

	private void handleConfirmClearCodes(final DialogInterface dialog, final int button) {
		k3_2 settings = Unlocks.settings;
		Context context = requireContext();

		/* clear stored codes and unlocked features */
		AppPrefs.applyEdits(context, new MultiTaskHandler(2));
		// The cached unlock set is emptied in place when present, so holders of the same
		// collection see the change. Otherwise an empty EnumSet is installed rather than leaving
		// null, which verifyFeatureUnlockCode uses to mark the cache as reset.
		Collection unlocked = (Collection) settings.r;
		if(unlocked != null) {
			unlocked.clear();
		} else {
			settings.r = EnumSet.noneOf(Feature.class);
		}

		// Closes the code-entry dialog as well once the codes are cleared.
		dismiss();
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		/* build our (custom) layout */
		AlertDialog.Builder builder = newAlertDialogBuilder();
		View layout = LayoutInflater.from(builder.getContext()).inflate(R.layout.dlg_feature_code, null);

		/* set up the input EditText */
		TextView codeField = layout.findViewById(R.id.unlock_code);
		codeField.setText("");

		/* create the alert dialog */
		final AlertDialog dialog = builder.setTitle(R.string.title_dialog_apply_feature_code).setView(layout).setPositiveButton(R.string.button_apply, null).setNeutralButton(R.string.button_clear_all, null).setNegativeButton(R.string.button_cancel, null).create();

		/* we want to override the Apply button (close only on success) */
		dialog.setOnShowListener((final DialogInterface i) -> {
			// The click listeners are attached only after the dialog is shown. Replacing the
			// handlers means these clicks run verification or the clear confirmation without
			// closing the dialog, so a wrong code can be retried.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((final View view) -> verifyFeatureUnlockCode(codeField.getText()));
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener((final View view) -> confirmClearFeatureUnlockCodes());
		});

		/* soft-keyboard support */
		prepareForSoftKeyboard(dialog, codeField, true);

		/* bind the "Done" action (allows using the on-screen keyboard) */
		setOnKeyboardDoneAction(codeField, () -> verifyFeatureUnlockCode(codeField.getText()));
		return dialog;
	}

	/**
	 * Verifies and if valid persists the successfully entered feature upgrade code.
	 * @param codeSequence the feature unlock code entered by a user
	 */
	public void verifyFeatureUnlockCode(final CharSequence codeSequence) {
		k3_2 settings = Unlocks.settings;
		final Context context = requireContext();
		final String code = codeSequence.toString();
		// Surrounding spaces and case are ignored, so " AbC " and "abc" check and store the same.
		// Locale.US keeps lower-casing independent of the device language.
		final String normalized = (code == null) ? null : code.trim().toLowerCase(Locale.US);

		/* verify that our key is valid AND the user gave the correct code */
		boolean unlocked = (normalized != null) && (!l3_2.p(settings.i(context), normalized).isEmpty());
		if(unlocked) {
			/* make sure the preferences helper is initialised */
			Locale locale = AppPrefs.locale;

			/* provision-in the verified code (idempotent) */
			if((normalized != null) && !normalized.isEmpty()) {
				// The code is appended only if it is not already stored, so repeated entry leaves
				// the list unchanged. For example, with stored ["a","b"], entering "b" writes
				// nothing and entering "c" writes ["a","b","c"].
				final String[] codes = AppPrefs.getStoredList(context);
				boolean append = true;
				for(String token : codes) {
					if(token.equals(normalized)) {
						append = false;
						break;
					}
				}

				/* append to end */
				if(append) {
					final String[] ucode = new String[codes.length + 1];
					System.arraycopy(codes, 0, ucode, 0, codes.length);
					ucode[ucode.length - 1] = normalized;
					AppPrefs.applyEdits(context, new PrefsEdit(5, ucode));
				}
			}

			/* reset cached unlocks */
			settings.r = null;
		}

		/* notify user */
		int titleResID = unlocked ? R.string.title_dialog_unlock_success : R.string.title_dialog_unlock_failure;
		int messageResID = unlocked ? R.string.msg_unlock_success : R.string.msg_unlock_failure;
		// The result dialog appears for both outcomes. Its dismissal closes the code dialog only
		// on success, so after a failure the user returns to the input field.
		newAlertDialogBuilder().setTitle(titleResID).setMessage(messageResID).setPositiveButton(R.string.button_ok, null).setOnDismissListener((final DialogInterface dialog) -> {
			/* close the code dialog only on success */
			if(unlocked) {
				dismiss();
			}
		}).show();

		/* analytics */
		PuzzleActions.runIfEnabled((final PuzzleContract controller) -> {
			// The outcome is logged whether or not the code was accepted, and only when
			// PuzzleActions runs the block.
			String message = "Feature Unlock Code: " + (unlocked ? "Accepted" : "Rejected");
			((Tracker) controller).logMessage(message);
		});
	}
}
