/*
 * Routes a dialog button click to a static handler on the fragment that owns the dialog, picking
 * the handler by the kind fixed at construction. Each branch casts fragment to its own fragment
 * class, so kind and fragment type must agree or the cast throws ClassCastException.
 */
package com.jalravan.android.applib;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.jalravan.android.ultimatewordsearch.AchievementDetailsDialogFragment;
import com.jalravan.android.ultimatewordsearch.AchievementProgressDialogFragment;
import com.jalravan.android.ultimatewordsearch.FeatureCodeDialogFragment;
import com.jalravan.android.ultimatewordsearch.PromoDialogFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Kinds 0, 1, 2 and 3 pick the WhatsNew, AchievementDetails, AchievementProgress and
     * FeatureCode handlers. Any other value falls through to the PromoDialogFragment default.
     */
    public final int kind;
    public final AbstractDialogFragment fragment;

    public DialogClickListener(final @NonNull AbstractDialogFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final @NonNull DialogInterface dialog, final int which) {
        switch (kind) {
            default: PromoDialogFragment.onViewMoreAppsClicked(((PromoDialogFragment) fragment), dialog, which); break;
            case 1: AchievementDetailsDialogFragment.invokeShareAppAction(((AchievementDetailsDialogFragment) fragment), dialog, which); break;
            case 2: AchievementProgressDialogFragment.invokeViewAllAction(((AchievementProgressDialogFragment) fragment), dialog, which); break;
            case 3: FeatureCodeDialogFragment.handleConfirmClearCodes(((FeatureCodeDialogFragment) fragment), dialog, which); break;
            case 0: WhatsNewDialogFragment.onCloseClicked(((WhatsNewDialogFragment) fragment), dialog, which); break;
        }
    }
}
