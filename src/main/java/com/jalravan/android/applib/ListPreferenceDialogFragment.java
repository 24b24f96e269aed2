/*
 * Builds a list preference's dialog with an AppCompat AlertDialog.Builder, taking the title, icon,
 * button texts and content from the preference. The library's onPrepareDialogBuilder then adds the
 * list entries.
 */
package com.jalravan.android.applib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

/**
 * Shows a preference's dialog with a Material dialog builder.
 */
public class ListPreferenceDialogFragment
    extends ListPreferenceDialogFragmentCompat
{
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // getPreference finds the preference through the "key" argument and the target fragment,
        // which AbstractSettingsFragment sets before showing this dialog.
        DialogPreference preference = getPreference();

        // Theme 0 uses the context's own theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                requireContext(), 0);

        builder.setTitle(preference.getDialogTitle());
        builder.setIcon(preference.getDialogIcon());

        CharSequence positiveButtonText = preference.getPositiveButtonText();
        builder.setPositiveButton(positiveButtonText, null);

        CharSequence negativeButtonText = preference.getNegativeButtonText();
        builder.setNegativeButton(negativeButtonText, null);

        Context context = requireContext();
        View contentView = null;
        int contentResId =
                preference.getDialogLayoutResource();
        // A layout ID of 0 means the preference has no custom layout, and its dialog message is
        // shown instead.
        if (contentResId != 0) {
            contentView = getLayoutInflater()
                    .inflate(contentResId, null);
        }

        if (contentView != null) {
            // The inflated view goes through onBindDialogView before it is set as the dialog content.
            onBindDialogView(contentView);
            builder.setView(contentView);
        }
        else {
            builder.setMessage(preference.getDialogMessage());
        }

        // Called last, so the library's changes to the builder, such as the single-choice list
        // items, apply on top of the settings made above.
        onPrepareDialogBuilder(builder);

        return builder.create();
    }
}
