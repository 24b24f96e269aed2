/*
 * Names the sort orders for achievement lists and maps each one to a comparator. It also supplies
 * a comparison by goal level, with ties broken by how far each score has moved from its reached
 * threshold toward the next one.
 */
package achievement;

import java.util.Comparator;

import sorting.GoalComparator;

public enum AchievementSortOrder {
    LAST_GOAL_TIME_DESC,
    NATURAL_ORDER,
    GOALS_DESC,
    GOALS_ASC;

    /**
     * A lower goal sorts first. On equal goals, progress is measured between thresholds: at goal 1
     * with thresholds 10 and 20, a score of 15 gives (15 - 10) / (20 - 10) = 0.5.
     */
    public static int compareByProgress(Achievement achievement, Achievement achievement2) {
        int goal = achievement.goal;
        int goal2 = achievement2.goal;
        if (goal < goal2) {
            return -1;
        }
        if (goal2 < goal) {
            return 1;
        }
        // Progress is measured between the threshold reached and the next one.
        long reachedThreshold = 0L;
        long threshold;
        long threshold2;
        long reachedThreshold2;
        // At goal 0 the base is 0 and the target is level 1; at goal 5 the progress is the score
        // over the top threshold.
        if (goal == 0) {
            threshold = achievement.getThreshold(1);
            threshold2 = achievement2.getThreshold(goal2 + 1);
            reachedThreshold2 = 0L;
        } else if (goal != 5) {
            threshold = achievement.getThreshold(goal + 1);
            reachedThreshold = achievement.getThreshold(goal);
            threshold2 = achievement2.getThreshold(goal2 + 1);
            reachedThreshold2 = achievement2.getThreshold(goal2);
        } else {
            threshold = achievement.getThreshold(goal);
            threshold2 = achievement2.getThreshold(goal2);
            reachedThreshold2 = 0L;
        }
        long score = achievement.score;
        long score2 = achievement2.score;
        // Equal bounds would divide by zero, so such pairs tie at 0.
        if (threshold != reachedThreshold && threshold2 != reachedThreshold2) {
            double progress = (double) (score - reachedThreshold) / (threshold - reachedThreshold);
            double progress2 = (double) (score2 - reachedThreshold2) / (threshold2 - reachedThreshold2);
            if (progress < progress2) {
                return -1;
            }
            if (progress2 < progress) {
                return 1;
            }
        }
        return 0;
    }

    public final Comparator getComparator() {
        // Ordinals 0 and 2 both get a GoalComparator built with a null argument, ordinal 1 gets
        // AchievementComparator, and ordinal 3 gets the no-argument GoalComparator.
        int ordinal = ordinal();
        Comparator comparator = null;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        comparator = new GoalComparator();
                    }
                } else {
                    comparator = new GoalComparator((Object) null);
                }
            } else {
                comparator = new AchievementComparator();
            }
        } else {
            comparator = new GoalComparator(null);
        }
        return comparator;
    }
}
