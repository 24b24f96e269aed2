/*
 * Picks one of three achievement orderings at construction and keeps it in kind. compare then
 * switches on kind: the two progress orders go to AchievementSortOrder.compareByProgress, and the
 * time order compares lastGoalTime directly.
 */
package sorting;

import java.util.Comparator;

import achievement.Achievement;
import achievement.AchievementSortOrder;

/**
 * The achievement orders of AchievementSortOrder, told apart by constructor: () is GOALS_ASC,
 * (Object) GOALS_DESC and (Void) LAST_GOAL_TIME_DESC.
 */
public final class GoalComparator implements Comparator<Achievement> {

    private static final int GOALS_ASC = 0;
    private static final int GOALS_DESC = 1;
    private static final int LAST_GOAL_TIME_DESC = 2;

    private final int kind;

    /** Lowest goal and least progress first. */
    public GoalComparator() {
        this.kind = GOALS_ASC;
    }

    /** Highest goal and most progress first. */
    public GoalComparator(Object unused) {
        this.kind = GOALS_DESC;
    }

    /** The goal reached most recently first. */
    public GoalComparator(Void unused) {
        this.kind = LAST_GOAL_TIME_DESC;
    }

    @Override
    public int compare(Achievement first, Achievement second) {
        switch (kind) {
            case GOALS_ASC:
                return AchievementSortOrder.compareByProgress(first, second);
            case GOALS_DESC:
                // Swapping the arguments reverses the ascending order without needing a second
                // progress rule.
                return AchievementSortOrder.compareByProgress(second, first);
            default:
                // Arguments are swapped so the newest comes first: first at 1000 and second at
                // 2000 give Long.compare(2000, 1000) = 1, so first sorts after second.
                return Long.compare(second.lastGoalTime, first.lastGoalTime);
        }
    }
}
