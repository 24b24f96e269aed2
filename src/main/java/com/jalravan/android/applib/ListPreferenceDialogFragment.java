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
    /**
     * Builds the preference dialog with the material builder. Theme 0 takes the theme from the
     * context.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        DialogPreference mDialogPreference = getPreference();

        AlertDialog.Builder materialAlertDialogBuilder = new AlertDialog.Builder(
                requireContext(), 0);

        materialAlertDialogBuilder.setTitle(mDialogPreference.getDialogTitle());
        materialAlertDialogBuilder.setIcon(mDialogPreference.getDialogIcon());

        CharSequence positiveButtonText = mDialogPreference.getPositiveButtonText();
        // Both buttons get null listeners here.
        materialAlertDialogBuilder.setPositiveButton(positiveButtonText, null);

        CharSequence negativeButtonText = mDialogPreference.getNegativeButtonText();
        materialAlertDialogBuilder.setNegativeButton(negativeButtonText, null);

        Context context = requireContext();
        View contentView = null;
        int contentResId =
                mDialogPreference.getDialogLayoutResource();
        // A layout ID of 0 means there is no custom content view.
        if (contentResId != 0) {
            contentView = getLayoutInflater()
                    .inflate(contentResId, null);
        }

        if (contentView != null) {
            // The inflated view goes through onBindDialogView before it is set as the dialog content.
            onBindDialogView(contentView);
            materialAlertDialogBuilder.setView(contentView);
        }
        else {
            // Without a content view, the dialog falls back to this value from the preference.
            materialAlertDialogBuilder.setMessage(mDialogPreference.getDialogMessage());
        }

        onPrepareDialogBuilder(materialAlertDialogBuilder);

        return materialAlertDialogBuilder.create();
    }
}
