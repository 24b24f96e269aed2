/*
 * Implements two callback interfaces in one class, sharing one untyped target chosen by the code
 * that creates it.
 */
package callbacks;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalravan.android.applib.DialogResultListener;
import com.jalravan.android.ultimatewordsearch.ResultCallback;
import com.jalravan.android.ultimatewordsearch.SortOrderDialogFragment;

import achievement.AchievementSortOrder;
import app.share.PrefsEditor;

/**
 * The sort-order dialog's two small callbacks, picked by kind: 16 hands the dialog's result to its
 * ResultCallback (target); 11 stores the chosen AchievementSortOrder (target) by name.
 */
public final class IndexedCallback implements DialogResultListener, PrefsEditor {

    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDialogResult(String requestKey, Bundle result) {
        // Ignores requestKey and kind; target must be a ResultCallback or the cast fails.
        SortOrderDialogFragment.dispatchDialogResult((ResultCallback) target, result);
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        // Also ignores kind; the order is stored by constant name, so renaming a constant stops an
        // earlier stored value from matching.
        editor.putString("__achievements_sort_order", ((AchievementSortOrder) target).name());
    }
}
