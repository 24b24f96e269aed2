/*
 * Builds the adapter straight from an AchievementList's achievements, so row layout and binding
 * come entirely from AchievementListAdapter.
 */
package adapter;

import android.app.Activity;

import achievement.AchievementList;

/**
 * The achievements screen's list: every achievement of the list, in its current order.
 */
public final class AchievementAdapter extends AchievementListAdapter {

    public AchievementAdapter(Activity activity, AchievementList list) {
        super(activity, list.achievements);
    }
}
