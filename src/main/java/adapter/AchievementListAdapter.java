/*
 * An ArrayAdapter that binds each Achievement into an achievement_row layout. On every call it
 * fills the title, the progress text formatted from the current score, and a RatingView set to the
 * goal reached.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalravan.android.applib.widget.RatingView;
import com.jalravan.android.ultimatewordsearch.R;

import java.util.List;

import achievement.Achievement;

/**
 * One row per achievement, in list order: title, score and goal rating.
 */
public class AchievementListAdapter extends ArrayAdapter<Achievement> {

    public AchievementListAdapter(Context context, List<Achievement> achievements) {
        // getView below inflates rows itself, so this layout id matters only to ArrayAdapter's own
        // view methods that are not overridden, such as the drop-down view.
        super(context, R.layout.achievement_row, achievements);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field is rewritten below, so no value from the
        // achievement it showed before survives.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.achievement_row, parent, false);
        Achievement achievement = getItem(position);
        Context context = getContext();
        ((TextView) row.findViewById(R.id.achievement_title)).setText(achievement.getTitle(context));
        ((TextView) row.findViewById(R.id.achievement_score)).setText(achievement.formatProgress(context, achievement.score));
        ((RatingView) row.findViewById(R.id.achievement_goals)).setRating(achievement.goal);
        return row;
    }
}
