/*
 * A Runnable that walks the achievements of an AchievementList. Each achievement whose goal has
 * risen past gaGoal is logged once with an id of its name and goal, and that goal is then recorded
 * so the next run skips it.
 */
package androidx.activity;

import android.os.Bundle;

import java.util.ArrayList;

import achievement.Achievement;
import achievement.AchievementList;
import analytics.Analytics;

/**
 * The app's own task that AchievementManager.saveAchievements posts on the main thread (kind 9,
 * target the saved AchievementList): each goal reached since it was last reported (gaGoal) goes to
 * analytics as an "unlock_achievement" event, and gaGoal is raised to it.
 */
public final class AchievementReportTask implements Runnable {

    public final int kind;
    public final Object target;

    public AchievementReportTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // The target must be an AchievementList; kind is never checked.
        ArrayList achievements = ((AchievementList) target).achievements;
        for (int i = 0; i < achievements.size(); i++) {
            Achievement achievement = (Achievement) achievements.get(i);
            // Example: goal 3 and gaGoal 1 log one event with id name_3, not one per level, and
            // gaGoal becomes 3.
            if (achievement.goal > achievement.gaGoal) {
                Bundle params = new Bundle();
                params.putString("achievement_id", achievement.name + "_" + achievement.goal);
                // With no registered analytics client the event is dropped, but gaGoal is still
                // raised below, so this goal is never reported on a later run.
                if (registry.AnalyticsRegistry.current() != null) {
                    Analytics.log(client -> client.logEvent(params, "unlock_achievement"));
                }
                achievement.gaGoal = achievement.goal;
            }
        }
    }
}
