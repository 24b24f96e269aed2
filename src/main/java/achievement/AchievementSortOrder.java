package achievement;

import java.util.Comparator;

import sorting.GoalComparator;

/**
 * getComparator switches on ordinal(), so reordering these constants changes which comparator each
 * one gets.
 */
public enum AchievementSortOrder {
    LAST_GOAL_TIME_DESC,
    NATURAL_ORDER,
    GOALS_DESC,
    GOALS_ASC;

    /**
     * Lower goal sorts first. At equal goal, the order follows the fraction of the way from the
     * reached threshold to the next; goal 1 with thresholds 10 and 20 and score 15 gives 0.5.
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
        long d10 = 0L;
        long threshold;
        long threshold2;
        long d11;
        if (goal == 0) {
            threshold = achievement.getThreshold(1);
            threshold2 = achievement2.getThreshold(goal2 + 1);
            d11 = 0L;
        } else if (goal != 5) {
            threshold = achievement.getThreshold(goal + 1);
            d10 = achievement.getThreshold(goal);
            threshold2 = achievement2.getThreshold(goal2 + 1);
            d11 = achievement2.getThreshold(goal2);
        } else {
            // At the top level the fraction is the score over the last threshold.
            threshold = achievement.getThreshold(goal);
            threshold2 = achievement2.getThreshold(goal2);
            d11 = 0L;
        }
        long d12 = achievement.score;
        long threshold3 = achievement2.score;
        // A zero span on either side makes the pair compare equal instead of dividing by zero.
        if (threshold != d10 && threshold2 != d11) {
            double d13 = (double) (d12 - d10) / (threshold - d10);
            double d14 = (double) (threshold3 - d11) / (threshold2 - d11);
            if (d13 < d14) {
                return -1;
            }
            if (d14 < d13) {
                return 1;
            }
        }
        return 0;
    }

    public final Comparator getComparator() {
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
                // NATURAL_ORDER uses AchievementComparator.
                comparator = new AchievementComparator();
            }
        } else {
            comparator = new GoalComparator(null);
        }
        return comparator;
    }
}
