/*
 * Robolectric tests that load the achievement list through AchievementManager and drive it with
 * advanceByType and recordProgress. They save and reload the list with the cache cleared, then
 * check levels, the daily streak, a rebuild from stored high scores and the sort orders.
 */
package achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;

/** Achievement rules: levels, the daily streak, the rebuild from saved high scores, persistence, sort orders. */
@RunWith(RobolectricTestRunner.class)
public class AchievementRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fails the test, with the missing name as its message, when no achievement matches.
     */
    public static Achievement find(AchievementList list, String name) {
        for (Object item : list.achievements) {
            if (((Achievement) item).name.equals(name)) {
                return (Achievement) item;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Noon of the given day in one fixed month, local time, so day n and day n+1 are one calendar
     * day apart and far from midnight.
     */
    private static long noonOfDay(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.MARCH, day, 12, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void levelRisesAtItsThresholdAndIsKeptAfterAReload() {
        AchievementList list = AchievementManager.INSTANCE.loadAchievements(context);
        long now = System.currentTimeMillis();
        // SHARE_SCORE thresholds: 1, 5, 10, 20, 50 (event 2 = score shared).
        assertEquals(1, list.advanceByType(4, now, 2));
        // A score of 4 passes only threshold 1, so the goal is level 1.
        assertEquals(1, find(list, "SHARE_SCORE").goal);
        // One more makes 5, which meets the second threshold: goal 2, with levelChanged set.
        assertEquals(1, list.advanceByType(1, now, 2));
        Achievement shared = find(list, "SHARE_SCORE");
        assertEquals(2, shared.goal);
        assertTrue(shared.levelChanged);
        AchievementManager.saveAchievements(context, list);

        // Clearing the cache makes loadAchievements read the saved copy instead of the list held
        // in memory.
        AchievementManager.INSTANCE.cache = null;
        Achievement reloaded = find(AchievementManager.INSTANCE.loadAchievements(context), "SHARE_SCORE");
        assertEquals(5, reloaded.score);
        assertEquals(2, reloaded.goal);
        assertEquals(now, reloaded.lastGoalTime);

        // A level without a threshold keeps the levels reached below it.
        AchievementManager.thresholds.put("NO_LEVEL_3", new long[] {1L, 2L, 0L, 4L, 5L});
        Achievement gap = new Achievement("NO_LEVEL_3", AchievementManager.INSTANCE, 2, 1, 1);
        gap.score = 3;
        // A score of 3 reaches levels 1 and 2. Level 3 has threshold 0, and the goal stays 2.
        gap.updateLevel(now);
        assertEquals(2, gap.goal);
    }

    @Test
    public void aMissedDayRestartsTheStreakButKeepsTheBest() {
        AchievementList list = AchievementManager.INSTANCE.loadAchievements(context);
        // Days 1 to 3 form a run of three. Day 4 is skipped, so day 5 starts a new streak.
        for (int day : new int[] {1, 2, 3, 5}) {
            list.recordProgress(GridSize.SIZE_0, Difficulty.LEVEL_0, 0f, 60_000L, noonOfDay(day));
        }
        Achievement days = find(list, "CONSECUTIVE_DAYS");
        // score keeps the best run of 3, while firstEventTime moves to day 5.
        assertEquals(3, days.score);
        assertEquals(1, days.goal);
        assertEquals(noonOfDay(5), days.firstEventTime);
        assertEquals(noonOfDay(1), days.bestFirstEventTime);
        assertEquals(noonOfDay(3), days.bestLastEventTime);
    }

    @Test
    public void aStreakWithoutAPlayYesterdayIsClearedAtTheNextLoad() {
        AchievementList list = AchievementManager.INSTANCE.loadAchievements(context);
        // A play three days back means there was no play yesterday at the next load.
        list.recordProgress(GridSize.SIZE_0, Difficulty.LEVEL_0, 0f, 60_000L, System.currentTimeMillis() - 3 * 86_400_000L);
        AchievementManager.saveAchievements(context, list);

        AchievementManager.INSTANCE.cache = null;
        Achievement days = find(AchievementManager.INSTANCE.loadAchievements(context), "CONSECUTIVE_DAYS");
        // The streak's last event time is cleared, but the score of 1 stays.
        assertEquals(0L, days.lastEventTime);
        assertEquals(1L, days.score);
    }

    @Test
    public void aFirstLoadIsRebuiltFromTheSavedHighScores() {
        // commit writes synchronously, so the load below sees these values.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("__num_puzzles_played", 7)
                .putString("__high_scores_LEVEL_1_SIZE_2", "{\"scores\":["
                        + "{\"score\":12.5,\"elapsedTime\":90000,\"timeStamp\":" + noonOfDay(2) + "},"
                        + "{\"score\":20.25,\"elapsedTime\":60000,\"timeStamp\":" + noonOfDay(3) + "}]}")
                .commit();

        AchievementList list = AchievementManager.INSTANCE.loadAchievements(context);

        assertEquals(7, find(list, "TOTAL_GAMES").score);
        // The elapsed times add up: 90 000 + 60 000 = 150 000 ms.
        assertEquals(150_000L, find(list, "TOTAL_TIME").score);
        // Timestamps on days 2 and 3 make a two-day streak.
        assertEquals(2, find(list, "CONSECUTIVE_DAYS").score);
        assertEquals(2, find(list, "TOTAL_GAMES_SIZE_2_LEVEL_1").score);
        // 2025 is the higher score, 20.25, times 100.
        assertEquals(2025, find(list, "WPM_SCORE_SIZE_2_LEVEL_1").score);
    }

    @Test
    public void sortOrdersArrangeTheList() {
        AchievementList list = AchievementManager.INSTANCE.loadAchievements(context);
        list.advanceByType(5, 1000L, 2);   // SHARE_SCORE: goal 2
        list.advanceByType(1, 2000L, 3);   // SHARE_APP: goal 1, reached last
        List<Achievement> items = new ArrayList<>(list.achievements);

        // SHARE_APP's goal time of 2000 is later than SHARE_SCORE's 1000, so SHARE_APP comes
        // first.
        Collections.sort(items, AchievementSortOrder.LAST_GOAL_TIME_DESC.getComparator());
        assertEquals(Arrays.asList("SHARE_APP", "SHARE_SCORE"), names(items.subList(0, 2)));
        // The higher goal, SHARE_SCORE's 2, leads.
        Collections.sort(items, AchievementSortOrder.GOALS_DESC.getComparator());
        assertEquals(Arrays.asList("SHARE_SCORE", "SHARE_APP"), names(items.subList(0, 2)));
        // Ascending order puts the two most advanced achievements at the very end, lower goal
        // first.
        Collections.sort(items, AchievementSortOrder.GOALS_ASC.getComparator());
        assertEquals(Arrays.asList("SHARE_APP", "SHARE_SCORE"), names(items.subList(items.size() - 2, items.size())));
        Collections.sort(items, AchievementSortOrder.NATURAL_ORDER.getComparator());
        // The natural order ignores progress: three totals come first, and the per-division
        // entries for SIZE_0 LEVEL_0 sit at positions 6 and 7.
        assertEquals(Arrays.asList("TOTAL_GAMES", "TOTAL_TIME", "CONSECUTIVE_DAYS"), names(items.subList(0, 3)));
        assertEquals("TOTAL_GAMES_SIZE_0_LEVEL_0", items.get(6).name);
        assertEquals("WPM_SCORE_SIZE_0_LEVEL_0", items.get(7).name);
        assertEquals(0, AchievementSortOrder.NATURAL_ORDER.getComparator().compare(items.get(6), items.get(6)));
    }

    private static List<String> names(List<Achievement> items) {
        List<String> names = new ArrayList<>();
        for (Achievement item : items) {
            names.add(item.name);
        }
        return names;
    }
}
