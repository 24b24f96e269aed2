/*
 * Fills the achievements list and opens the achievement dialogs for the puzzle activity it was
 * built with. refreshAchievementList loads the achievements, sorts them and sets a new adapter.
 * showAchievementProgress and onItemClick each open a dialog fragment with two
 * AchievementDialogCallback instances, and their onResult calls refreshAchievementList again. The
 * controller reaches host only through casts to Activity and FragmentActivity.
 */
package com.jalravan.android.ultimatewordsearch;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import achievement.Achievement;
import achievement.AchievementList;
import achievement.AchievementManager;
import achievement.AchievementSortOrder;
import adapter.AchievementAdapter;
import text.ActivityHelper;

import java.util.Collections;

/**
 * <p>This class handles all achievement-change operations in the
 * {@link com.jalravan.android.ultimatewordsearch.PlayPuzzleActivity
 * PlayPuzzleActivity} class.</p>
 *
 */

public final class AchievementsController extends ActivityHelper implements AdapterView.OnItemClickListener {

    /**
     * <p>Reloads the achievements list.</p>
     *
     */

    public final void refreshAchievementList() {
        ListView view = ((Activity) this.host).findViewById(R.id.achievements_list);
        // When the list view is absent from the current layout, nothing is loaded or sorted.
        if (view != null) {
            AchievementList list = AchievementManager.INSTANCE.loadAchievements((Activity) this.host);
            final AchievementSortOrder order = PuzzlePrefs.getAchievementSortOrder((Activity) this.host);
            // Always sort by the natural order first. If the user has
            // selected any other sort order the list will be sorted again.
            AchievementSortOrder natural = AchievementSortOrder.NATURAL_ORDER;
            // Collections.sort is stable, so items that the chosen order ranks equal keep their
            // natural relative order. The second sort is skipped when the chosen order is the
            // natural one anyway.
            Collections.sort(list.achievements, natural.getComparator());
            if (order != natural) {
                Collections.sort(list.achievements, order.getComparator());
            }
            view.setAdapter(new AchievementAdapter((Activity) this.host, list));
        }
    }

    public final void showAchievementProgress() {
        // Indexes 0 and 1 mark the progress dialog's callbacks, while the details dialog uses 2
        // and 3.
        AchievementDialogCallback inputCallback = new AchievementDialogCallback(this, 0);
        AchievementDialogCallback resultCallback = new AchievementDialogCallback(this, 1);
        AchievementProgressDialogFragment.showForResult((FragmentActivity) this.host,
                inputCallback, resultCallback);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Achievements are loaded afresh on each tap rather than read back from the adapter.
        AchievementList list = AchievementManager.INSTANCE.loadAchievements((Activity) this.host);
        // Make sure the user has tapped on a valid list item.
        if (position < list.achievements.size()) {
            Achievement item = (Achievement) list.achievements.get(position);
            // A null entry at the tapped position opens no dialog.
            if (item != null) {
                AchievementDialogCallback inputCallback = new AchievementDialogCallback(this, 2);
                AchievementDialogCallback resultCallback = new AchievementDialogCallback(this, 3);
                AchievementDetailsDialogFragment.showForResult(item, true,
                        (FragmentActivity) this.host, inputCallback, resultCallback);
            }
        }
    }

    public AchievementsController(PlayPuzzleActivity host) {
        super(host);
    }

}
