/*
 * Tracks one achievement: its score, the goal level reached (0 for none up to 5) and the
 * timestamps of its events. Callers feed events through update, which adds to or replaces the
 * score according to the collector kind, then calls updateLevel to recompute goal against the
 * thresholds that AchievementManager keeps for this name. Titles and thresholds are both looked up
 * by name, so name must be a key in those maps. toJson and fromJson round-trip the persisted
 * fields; optional fields are written only when non-zero or non-null and are read back only when
 * present.
 */
package achievement;

import android.content.Context;
import android.text.format.DateUtils;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import com.jalravan.android.ultimatewordsearch.R;
import com.google.android.gms.internal.measurement.b6_2;
import enums.Ordinals;
import format.TimeFormatter;
import logging.ErrorLog;
import stats.StatsFormatter;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class Achievement {
    public GridSize size;
    public Difficulty difficulty;
    /**
     * Transient, so toJson does not write it; fromJson takes it as an argument instead. The
     * constructor guarantees it is non-null.
     */
    public final transient AchievementHost registry;
    public final int event;
    public final int unit;
    public final int collector;
    public final String name;
    /**
     * Highest level reached, from 0 for none up to 5; only updateLevel changes it after loading.
     */
    public int goal;
    public int gaGoal;
    /**
     * Meaning depends on the collector: a running sum, a sum with each value capped at four hours
     * of milliseconds, the longest daily streak in days, or the best single value.
     */
    public long score;
    public long lastGoalTime;
    /**
     * Start and end of the current daily streak; only the daily scorer sets them.
     */
    public long firstEventTime;
    public long lastEventTime;
    /**
     * For the daily scorer, the span of the best streak; the other scorers put the time of their
     * last scoring event in bestFirstEventTime.
     */
    public long bestFirstEventTime;
    public long bestLastEventTime;
    /**
     * Set true by updateLevel on a level up; nothing in this class clears it.
     */
    public transient boolean levelChanged;
    /**
     * Resource value shared by all instances; -1 means it has not been loaded yet.
     */
    public static int shortenAtCache = -1;

    /**
     * A zero event, unit or collector code counts as missing and is rejected, just as a null name
     * or registry is.
     */
    public Achievement(String name, AchievementHost achievementRegistry, int event, int unit, int collector) {
        if (name == null) {
            throw new IllegalArgumentException("ERROR: name is null.");
        } else if (achievementRegistry == null) {
            throw new IllegalArgumentException("ERROR: registry is null.");
        } else if (event == 0) {
            throw new IllegalArgumentException("ERROR: event is null.");
        } else if (unit == 0) {
            throw new IllegalArgumentException("ERROR: unit is null.");
        } else if (collector == 0) {
            throw new IllegalArgumentException("ERROR: collector is null.");
        } else {
            this.name = name;
            this.registry = achievementRegistry;
            this.event = event;
            this.unit = unit;
            this.collector = collector;
        }
    }

    /**
     * The argument order does not matter, because the earlier time is always the one stepped
     * forward.
     */
    public static int daysBetween(long firstDate, long secondDate) {
        long j = Math.max(firstDate, secondDate);
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar.setTimeInMillis(Math.min(firstDate, secondDate));
        calendar2.setTimeInMillis(j);
        // Clearing every time-of-day field moves both calendars to the start of their day in the
        // default time zone, so only the dates decide the count.
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.HOUR);
        calendar.clear(Calendar.AM_PM);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar2.clear(Calendar.HOUR_OF_DAY);
        calendar2.clear(Calendar.HOUR);
        calendar2.clear(Calendar.AM_PM);
        calendar2.clear(Calendar.MINUTE);
        calendar2.clear(Calendar.SECOND);
        calendar2.clear(Calendar.MILLISECOND);
        // The count is inclusive: two times on the same day give 1, and Monday to Wednesday gives
        // 3.
        int count = 1;
        while (calendar.before(calendar2)) {
            ++count;
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return count;
    }

    /**
     * The score is rounded to hundredths first, so 12.346 becomes 1235 and then prints as 12.35,
     * with grouping separators and decimals in the default locale.
     */
    public static String formatScore(Context context, float score, boolean addUnit) {
        float fRoundScore = roundScore(score) / 100.0f;
        return addUnit ?
                String.format(Locale.getDefault(), "%,.2f %s", Float.valueOf(fRoundScore), context.getString(R.string.ach_wpm_unit_name))
                : "" +
                String.format(Locale.getDefault(), "%,.2f", Float.valueOf(fRoundScore))
                ;
    }

    /**
     * The keys name, event, unit, collector, goal, score and lastGoalTime are required, and
     * getString or getInt throws JSONException when one is absent. Optional keys keep their zero
     * or null defaults, and an unknown size or difficulty name makes valueOf throw
     * IllegalArgumentException.
     */
    public static Achievement fromJson(JSONObject json, AchievementHost achievementRegistry) throws JSONException {
        Achievement achievement = new Achievement(json.getString("name"), achievementRegistry,
                b6_2.A(json.getString("event")), b6_2.B(json.getString("unit")), b6_2.z(json.getString("collector")));
        achievement.goal = json.getInt("goal");
        achievement.score = json.getLong("score");
        achievement.lastGoalTime = json.getLong("lastGoalTime");
        if (json.has("gaGoal")) {
            achievement.gaGoal = json.getInt("gaGoal");
        }
        if (json.has("firstEventTime")) {
            achievement.firstEventTime = json.getLong("firstEventTime");
        }
        if (json.has("lastEventTime")) {
            achievement.lastEventTime = json.getLong("lastEventTime");
        }
        if (json.has("bestFirstEventTime")) {
            achievement.bestFirstEventTime = json.getLong("bestFirstEventTime");
        }
        if (json.has("bestLastEventTime")) {
            achievement.bestLastEventTime = json.getLong("bestLastEventTime");
        }
        if (json.has("size")) {
            achievement.size = GridSize.valueOf(json.getString("size"));
        }
        if (json.has("difficulty")) {
            achievement.difficulty = Difficulty.valueOf(json.getString("difficulty"));
        }
        return achievement;
    }

    /**
     * Returns null unless firstEventTime is positive; with only the first time set it gives a span
     * relative to now, at minute resolution.
     */
    public static String formatEventRange(Context context, long firstEventTime, long lastEventTime) {
        String str = null;
        if (firstEventTime > 0 && lastEventTime > 0) {
            str = DateUtils.formatDateRange(context, firstEventTime, lastEventTime, DateUtils.FORMAT_NUMERIC_DATE);
        } else if (firstEventTime > 0) {
            str = DateUtils.getRelativeTimeSpanString(firstEventTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_NUMERIC_DATE).toString();
        }
        return str;
    }

    /**
     * Add this value to our achievement tracker.
     *
     * @return true if the goal level changed, false otherwise.
     */
    public final boolean update(long value, long timestamp) {
        // A non-positive value leaves the score alone, but the level is still re-evaluated below.
        if (value > 0) {
            switch (Ordinals.ordinal(collector)) {
                case 0:
                    // Additive scorer
                    score += value;
                    bestFirstEventTime = timestamp;
                    break;
                case 1:
                    // Additive scorer, at most four hours per event
                    score = score+(Math.min(value, 4 * 60 * 60 * 1000));
                    bestFirstEventTime = timestamp;
                    break;
                case 2:
                    // Daily scorer
                    long currentExtent; // days
                    // Only an event at or after the last one can extend the streak; an older event
                    // restarts it at that event.
                    if (firstEventTime != 0 && lastEventTime != 0 && timestamp >= lastEventTime) {
                        // Count the number of days between current event and last event.
                        int numDays = daysBetween(lastEventTime, timestamp);
                        lastEventTime = timestamp;
                        // daysBetween is inclusive, so consecutive days give 2 and keep the
                        // streak; Monday to Wednesday gives 3 and breaks it.
                        if (numDays > 2) {
                            // The daily streak was broken, start a new one at this event.
                            firstEventTime = timestamp;
                            currentExtent = 1;
                        } else {
                            currentExtent = daysBetween(firstEventTime, timestamp);
                        }
                    } else {
                        // No streak yet, or the event is older than the last one.
                        firstEventTime = timestamp;
                        lastEventTime = timestamp;
                        // The first event ever also opens the best span, so the checks below have
                        // a span to compare against.
                        if (bestFirstEventTime == 0 || bestLastEventTime == 0) {
                            bestFirstEventTime = timestamp;
                            bestLastEventTime = timestamp;
                        }
                        currentExtent = 1;
                    }
                    // While the current streak is the best one, its end moves forward with each
                    // event.
                    if (firstEventTime == bestFirstEventTime) {
                        bestLastEventTime = timestamp;
                    }
                    // Highest score?
                    if (currentExtent > score) {
                        score = currentExtent;
                        bestFirstEventTime = firstEventTime;
                        bestLastEventTime = lastEventTime;
                    }
                    break;
                case 3:
                    // WPM scorer
                    if (value > score) {
                        score = value;
                        bestFirstEventTime = timestamp;
                    }
                    break;
            }
        }
        // The new score may have reached another level.
        return updateLevel(timestamp);
    }

    /**
     * Returns true when goal changed in either direction, but only an increase sets levelChanged
     * and lastGoalTime.
     */
    public final boolean updateLevel(long timestamp) {
        boolean isUpdated = false;
        int currentGoal = goal;

        // Go through all levels and update them accordingly.
        int nextGoal = 0;
        // Example: thresholds 10, 20, 0, 40, 50 with a score of 25 give 1, then 2, then skip the
        // zero level, then stop at 40, so the goal is 2.
        for (int i = 1; i <= 5; i++) {
            long val_score = getThreshold(i);
            if (val_score == 0) {
                // No threshold for this level; levels reached below it are kept.
                if (nextGoal == 0) {
                    // With no thresholds at all, every level reads 0, so goal stays at its current
                    // value.
                    nextGoal = currentGoal;
                }
                continue;
            }
            if (score < val_score) {
                // Insufficient score for this goal.
                break;
            }
            nextGoal = i;
        }

        if (goal != nextGoal) {
            isUpdated = true;
        }

        // Update goal.
        goal = nextGoal;

        if (nextGoal > currentGoal) {
            // Level up event.
            levelChanged = true;

            // Refresh time when we reached the current goal.
            if (lastGoalTime == 0 && timestamp == 0) {
                lastGoalTime = System.currentTimeMillis();
            } else if (timestamp > 0) {
                lastGoalTime = timestamp;
            }
        }

        return isUpdated;
    }

    /**
     * index is 1-based, from 1 to 5. A name with no threshold array gives 0, which updateLevel
     * treats as no threshold for that level.
     */
    public final long getThreshold(int index) {
        long val_score = 0;
        long[] thresholds = (long[]) AchievementManager.thresholds.get(name);
        if (thresholds != null) {
            val_score = thresholds[index - 1];
        }
        return val_score;
    }

    public final String getTitle(Context context) {
        GridSize size = this.size;
        Difficulty difficulty = this.difficulty;
        String title;
        Integer titleId = (Integer) AchievementManager.titles.get(name);
        // A missing or zero resource id logs an error and yields "?" rather than throwing.
        if (titleId != null && titleId != 0) {
            // Only when both size and difficulty are set are they passed as format arguments to
            // the title string.
            if (size != null && difficulty != null) {
                title = context.getResources().getString(
                        titleId, StatsFormatter.formatSize(context, size), StatsFormatter.formatDifficulty(difficulty, context)
                );
            } else {
                title = context.getResources().getString(titleId);
            }
        } else {
            ErrorLog.logForClass(
                    AchievementManager.class,
                    "ERROR: Missing achievement title for achievement '" + name + "'.", null
            );
            title = "?";
        }

        return title;
    }

    public final String formatProgress(Context context, long score) {
        String str = null;
        switch (Ordinals.ordinal(unit)) {
            case 3:
                // Here the score is in hundredths: 1234 becomes 12.34 through formatScore,
                // followed by the unit name.
                str = formatScore(context, score / 100.0f, true);
                break;
            case 2:
                // The score counts days; it is converted to milliseconds in long arithmetic, at
                // 86,400,000 per day.
                str = TimeFormatter.format(context, score * 24 * 60 * 60 * 1000, 4, 2, false);
                break;
            case 1:
                // Lazy load this small thing.
                if (shortenAtCache == -1) {
                    shortenAtCache = context.getResources().getInteger(R.integer.wsTimeFormatterShortenAt);
                }
                // The score is already in milliseconds.
                str = TimeFormatter.format(context, score, 2, shortenAtCache, true);
                break;
            case 0:
                str = String.format(Locale.getDefault(), "%,d", score);
                break;
        }
        // A unit ordinal outside 0 to 3 leaves the result null.
        return str;
    }

    /**
     * A JSONException is logged, and the object built up to that point is still returned.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("event", b6_2.r(event));
            json.put("unit", b6_2.s(unit));
            json.put("collector", b6_2.q(collector));
            json.put("goal", goal);
            json.put("score", score);
            json.put("lastGoalTime", lastGoalTime);
            // Zero or null fields are left out, and fromJson restores them to the same defaults
            // when their keys are absent.
            if (gaGoal != 0) {
                json.put("gaGoal", gaGoal);
            }
            if (firstEventTime != 0) {
                json.put("firstEventTime", firstEventTime);
            }
            if (lastEventTime != 0) {
                json.put("lastEventTime", lastEventTime);
            }
            if (bestFirstEventTime != 0) {
                json.put("bestFirstEventTime", bestFirstEventTime);
            }
            if (bestLastEventTime != 0) {
                json.put("bestLastEventTime", bestLastEventTime);
            }
            if (size != null) {
                json.put("size", size.name());
            }
            if (difficulty != null) {
                json.put("difficulty", difficulty.name());
            }
        } catch (JSONException e) {
            if (ErrorLog.enabled) {
                ErrorLog.reporter.logJsonError(ErrorLog.tagOf(this), e);
            }
        }
        return json;
    }

    /**
     * Scales to hundredths and rounds to the nearest, so 3.14159 gives 314.
     */
    public static long roundScore(float score) {
        return Math.round(score * 100.0f);
    }
}
