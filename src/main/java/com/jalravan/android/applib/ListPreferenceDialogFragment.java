package com.jalravan.android.applib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.DialogPreference;
import androidx.preference.i_2;

/**
 * Shows a preference's dialog with a Material dialog builder.
 */
public class ListPreferenceDialogFragment
    extends i_2
{
    /**
     * Builds the preference dialog with the material builder. Theme 0 takes the theme from the
     * context.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        DialogPreference mDialogPreference = i();

        o5.b_2 materialAlertDialogBuilder = new o5.b_2(
                requireContext(), 0);
        e.h_2 builder = materialAlertDialogBuilder.a;

        builder.e  = mDialogPreference.c0;
        builder.d = mDialogPreference.e0;

        String positiveButtonText = mDialogPreference.f0;
        // Both buttons get null listeners here.
        materialAlertDialogBuilder.l(positiveButtonText, null);

        String negativeButtonText = mDialogPreference.g0;
        materialAlertDialogBuilder.h(negativeButtonText, null);

        Context context = requireContext();
        View contentView = null;
        int contentResId =
                this.v;
        // A layout ID of 0 means there is no custom content view.
        if (contentResId != 0) {
            contentView = getLayoutInflater()
                    .inflate(contentResId, null);
        }

        if (contentView != null) {
            // The inflated view goes through j before it is set as the dialog content.
            j(contentView);
            materialAlertDialogBuilder.q(contentView);
        }
        else {
            // Without a content view, the dialog falls back to this value from the preference.
            builder.g = mDialogPreference.d0;
        }

        l(materialAlertDialogBuilder);

        return materialAlertDialogBuilder.a();
    }
}
