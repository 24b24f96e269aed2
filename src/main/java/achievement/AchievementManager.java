/*
 * Keeps one shared, lazily loaded achievement list and two tables keyed by achievement name: tier
 * thresholds and title resource ids. loadAchievements reads the saved JSON, computes per-board
 * score thresholds, and builds the set on first use with initializeAchievements, which replays
 * stored high scores. It then recomputes levels, saves and caches the list. Later calls return the
 * cache after a once-a-day streak check. Achievement keys built in the static block must match
 * those built in initializeAchievements and loadAchievements.
 */
package achievement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.preference.PreferenceManager;

import util.RandomSource;
import comparators.ScoreEntryComparator;
import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import app.puzzle.config.WordType;
import logging.ErrorLog;
import app.share.AppPrefs;

import com.jalravan.android.ultimatewordsearch.PuzzlePrefs;
import com.jalravan.android.ultimatewordsearch.R;
import com.jalravan.android.ultimatewordsearch.SearchDefaults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AchievementManager implements AchievementHost {
   public static final AchievementManager INSTANCE = new AchievementManager();
   /**
    * Five tier limits per achievement name. The map is synchronized because loadAchievements adds
    * the WPM entries after class initialization.
    */
   public static final Map thresholds = Collections.synchronizedMap(new HashMap(80));
   /**
    * Maps achievement names to string resource ids; the static block fills it.
    */
   public static final HashMap titles = new HashMap(80);
   /**
    * The list shared by all callers once loadAchievements has run; null before that.
    */
   public AchievementList cache;

   public static void saveAchievements(Context context, AchievementList list) {
      // A null or unchanged list is not written. Otherwise a task carrying the list is posted to
      // the main thread before the JSON is built and stored.
      if (list != null && list.dirty) {
         (new Handler(context.getMainLooper())).post(new androidx.activity.AchievementReportTask(9, list));
         RandomSource analytics = PuzzlePrefs.helper;
         JSONObject root = new JSONObject();

         // Stored shape is {version, achievements:[...]}, using each achievement's own toJson. A
         // JSONException leaves the object holding whatever was added before it.
         try {
            root.put("version", list.version);
            JSONArray array = new JSONArray();
            ArrayList achievements = list.achievements;

            for(int i = 0; i < achievements.size(); ++i) {
               array.put(((Achievement)achievements.get(i)).toJson());
            }

            root.put("achievements", array);
         } catch (JSONException e) {
         }

         String json = root.toString();
         SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
         editor.putString("__achievements", json);
         // apply writes asynchronously. dirty is cleared at once, so saving the same state again
         // is skipped.
         editor.apply();
         list.dirty = false;
      }

   }

   /**
    * Builds the full achievement set only for a list whose version is 0 and returns true when it
    * does. Any other version returns false and leaves the list untouched. With rescan, stored high
    * scores are replayed, so a fresh list starts from the player's past games.
    */
   public static boolean initializeAchievements(Context context, AchievementHost host, AchievementList list, boolean rescan) {
      int version = list.version;
      boolean changed = false;
      if (version == 0) {
         boolean created = false;
         if (0 == version) {
            created = true;
            ArrayList achievements = list.achievements;
            if (achievements.size() != 0) {
               // Drops whatever a version-0 list held, so the set is rebuilt from scratch without
               // duplicates.
               achievements.clear();
            }

            Achievement totalGames = new Achievement("TOTAL_GAMES", host, 1, 1, 1);
            list.addAchievement(totalGames);
            list.addAchievement(new Achievement("TOTAL_TIME", host, 1, 2, 2));
            list.addAchievement(new Achievement("CONSECUTIVE_DAYS", host, 1, 3, 3));
            // DEFINE_WORD exists only for the language word group, the same condition under which
            // the static block registers its thresholds.
            if (SearchDefaults.defaultGroup == WordType.LANGUAGE) {
               list.addAchievement(new Achievement("DEFINE_WORD", host, 4, 1, 1));
            }

            list.addAchievement(new Achievement("SHARE_APP", host, 3, 1, 1));
            list.addAchievement(new Achievement("SHARE_SCORE", host, 2, 1, 1));
            GridSize[] sizes = GridSize.values();
            Difficulty[] difficulties = Difficulty.values();
            int sizeCount = sizes.length;

            // Adds two achievements per size and difficulty pair: a game counter and a WPM score.
            for(int i = 0; i < sizeCount; ++i) {
               GridSize size = sizes[i];
               int j = 0;

               for(int difficultyCount = difficulties.length; j < difficultyCount; ++j) {
                  Difficulty difficulty = difficulties[j];
                  String sizeName = size.name();
                  String difficultyName = difficulty.name();
                  // The key has the form TOTAL_GAMES_<size>_<difficulty>, the same form the static
                  // block uses for thresholds and titles.
                  StringBuilder gamesKey = new StringBuilder("TOTAL_GAMES_");
                  gamesKey.append(sizeName);
                  gamesKey.append("_");
                  gamesKey.append(difficultyName);
                  Achievement games = new Achievement(gamesKey.toString(), host, 1, 1, 1);
                  games.size = size;
                  games.difficulty = difficulty;
                  list.addAchievement(games);
                  sizeName = size.name();
                  difficultyName = difficulty.name();
                  StringBuilder wpmKey = new StringBuilder("WPM_SCORE_");
                  wpmKey.append(sizeName);
                  wpmKey.append("_");
                  wpmKey.append(difficultyName);
                  Achievement wpm = new Achievement(wpmKey.toString(), host, 1, 4, 4);
                  wpm.size = size;
                  wpm.difficulty = difficulty;
                  list.addAchievement(wpm);
               }
            }

            if (rescan) {
               GridSize[] allSizes = GridSize.values();
               Difficulty[] allDifficulties = Difficulty.values();
               // The capacity allows 20 stored scores per board, the rank cap that insertScore
               // applies.
               ArrayList entries = new ArrayList(allSizes.length * allDifficulties.length * 20);

               for(GridSize size : allSizes) {
                  for(Difficulty difficulty : allDifficulties) {
                     ScoreBoard board = PuzzlePrefs.loadHighScores(context, difficulty, size);
                     boolean sorted = board.sorted;
                     ArrayList scores = board.scores;
                     // Boards are sorted in place before reading, and the flag is updated as
                     // insertScore does.
                     if (!sorted) {
                        Collections.sort(scores);
                        board.sorted = true;
                     }

                     Iterator iterator = Collections.unmodifiableList(scores).iterator();

                     while(iterator.hasNext()) {
                        entries.add(new ScoreEntry(size, difficulty, (Score)iterator.next()));
                     }
                  }
               }

               Collections.sort(entries, new ScoreEntryComparator(6));
               // Each replayed entry adds one game to TOTAL_GAMES through recordProgress, so here
               // only the games without a stored score are credited. With 30 puzzles played and 12
               // stored scores, 18 are credited now and 12 in the loop, 30 in total.
               totalGames.update(AppPrefs.getPuzzlesPlayed(context) - entries.size(), 0L);
               int i = 0;

               for(int entryCount = entries.size(); i < entryCount; ++i) {
                  ScoreEntry entry = (ScoreEntry)entries.get(i);
                  list.recordProgress(entry.boardSize, entry.level, entry.score.points, entry.score.elapsedTime, entry.score.timeStamp);
               }

               // Clears the level-change flags raised by the replay, so replayed history is not
               // reported as new.
               list.resetNotifications();
            }

            // Version 1 makes later calls return false without rebuilding.
            list.version = 1;
         }

         // changed is never set, so the result is whether the set was built.
         return changed | created;
      } else {
         return false;
      }
   }

   /**
    * Loads and prepares the shared list on the first call only. On every call, once the stored
    * reset time has passed, it clears stale streaks and schedules the next check for the coming
    * local midnight.
    */
   public final AchievementList loadAchievements(Context context) {
      if (this.cache == null) {
         RandomSource analytics = PuzzlePrefs.helper;
         Locale locale = AppPrefs.locale;
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
         String json = prefs.getString("__achievements", null);
         AchievementList list;
         // With no saved JSON the list starts empty at version 0, so initializeAchievements builds
         // it.
         if (json != null) {
            try {
               AchievementList loaded = new AchievementList();
               JSONObject root = new JSONObject(json);
               JSONArray array = root.getJSONArray("achievements");
               int length = array.length();
               loaded.version = root.getInt("version");

               for(int i = 0; i < length; ++i) {
                  JSONObject item = array.getJSONObject(i);
                  Achievement achievement = Achievement.fromJson(item, this);
                  loaded.addAchievement(achievement);
               }

               list = loaded;
            } catch (JSONException e) {
               // A parse failure is logged and falls back to an empty version-0 list, so the
               // achievements are rebuilt from the high scores.
               ErrorLog.log(context, "Old achievements could not be loaded.", e);
               list = new AchievementList();
            }
         } else {
            list = new AchievementList();
         }

         // Loading added each achievement through addAchievement, which marks the list dirty.
         // Clearing the flag here means only real changes below cause a save.
         list.dirty = false;
         GridSize[] sizes = GridSize.values();
         int sizeCount = sizes.length;

         for(int i = 0; i < sizeCount; ++i) {
            GridSize size = sizes[i];
            int width = PuzzlePrefs.getSavedWidth(context, size);
            int height = PuzzlePrefs.getSavedHeight(context, size);
            // The threshold fit uses the log of the saved board area and the difficulty ordinal
            // plus one.
            int area = height * width;
            Difficulty[] difficulties = Difficulty.values();
            int difficultyCount = difficulties.length;

            for(int j = 0; j < difficultyCount; ++j) {
               Difficulty difficulty = difficulties[j];
               double log = Math.log(area);
               double level = difficulty.ordinal() + 1.0D;
               // Empirical fit of the expected score from board area and difficulty
               float target = (float)(level * -10.83348189071704D / log + (0.3532185197818941D * level * level + (383.16979377923076D / (log * log) + (-0.7451616240165679D * level + (-54.936282579660855D / log + 4.902526420104847D)))));
               // Five tiers at 1, 1.5, 2, 2.5 and 3 times the fitted target, each passed through
               // roundScoreTarget.
               int target1 = ScoreRounding.roundScoreTarget(target);
               int target2 = ScoreRounding.roundScoreTarget(1.5F * target);
               int target3 = ScoreRounding.roundScoreTarget(2.0F * target);
               int target4 = ScoreRounding.roundScoreTarget(2.5F * target);
               int target5 = ScoreRounding.roundScoreTarget(target * 3.0F);
               int[] targets = new int[]{target1, target2, target3, target4, target5};

               // Keep the targets strictly increasing
               for(int k = 1; k < 5; ++k) {
                  // Rounding can collapse small targets: a target of 0.3 rounds to 1,1,1,1,1, and
                  // this loop turns that into 1,2,3,4,5.
                  if (targets[k] <= targets[k - 1]) {
                     targets[k] = targets[k - 1] + 1;
                  }
               }

               String sizeName = size.name();
               String difficultyName = difficulty.name();
               StringBuilder wpmKey = new StringBuilder("WPM_SCORE_");
               wpmKey.append(sizeName);
               wpmKey.append("_");
               wpmKey.append(difficultyName);
               String key = wpmKey.toString();
               long[] levels = new long[5];

               for(int k = 0; k < 5; ++k) {
                  // Stored through Achievement.roundScore, the same conversion recordProgress
                  // applies to incoming scores.
                  levels[k] = Achievement.roundScore(targets[k]);
               }

               // Stored under the WPM achievement's name before the list is initialized and its
               // levels are recomputed below.
               thresholds.put(key, levels);
            }
         }

         // True only when the list was just built, which marks it dirty for the save below.
         list.markDirty(initializeAchievements(context, this, list, true));
         ArrayList achievements = list.achievements;
         int count = achievements.size();

         for(int i = 0; i < count; ++i) {
            // Levels are recomputed against thresholds that follow the saved board sizes on every
            // load; any change marks the list dirty.
            boolean changed = ((Achievement)achievements.get(i)).updateLevel(0L);
            list.markDirty(changed);
         }

         // Clears the flags raised while loading, so none of them is reported as a new level.
         list.resetNotifications();
         // Writes only if something above marked the list dirty.
         saveAchievements(context, list);
         this.cache = list;
      }

      AchievementList current = this.cache;
      long now = System.currentTimeMillis();
      // nextResetTime starts at 0, so the first call after a load always runs this check.
      if (now >= current.nextResetTime) {
         // Moves to the next local midnight: at 15:30 the calendar becomes 00:00 of the following
         // day.
         Calendar calendar = Calendar.getInstance();
         calendar.clear(Calendar.HOUR);
         calendar.clear(Calendar.AM_PM);
         calendar.set(Calendar.HOUR_OF_DAY, 0);
         calendar.set(Calendar.MINUTE, 0);
         calendar.set(Calendar.SECOND, 0);
         calendar.set(Calendar.MILLISECOND, 0);
         calendar.add(Calendar.DATE, 1);
         current.nextResetTime = calendar.getTimeInMillis();
         ArrayList achievements = current.achievements;
         int count = achievements.size();
         int i = 0;

         boolean anyReset;
         for(anyReset = false; i < count; ++i) {
            boolean reset = false;
            Achievement achievement = (Achievement)achievements.get(i);
            // Only event-1 achievements with collector 3 are checked; one with no recorded event
            // (lastEventTime 0) is left as it is.
            if (achievement.event == 1 && achievement.collector == 3) {
               reset = false;
               if (achievement.collector == 3) {
                  reset = false;
                  if (achievement.lastEventTime != 0L) {
                     reset = false;
                     // A streak breaks when more than two days pass without an event
                     if (Achievement.daysBetween(achievement.lastEventTime, now) > 2) {
                        reset = true;
                        // Both times go back to 0, the same state as a streak that has never had
                        // an event.
                        achievement.firstEventTime = 0L;
                        achievement.lastEventTime = 0L;
                     }
                  }
               }

               anyReset = reset | anyReset;
            }
         }

         // Dirty only if a streak was cleared; the next saveAchievements call stores that change.
         current.markDirty(anyReset);
      }

      current.markDirty(false);
      return this.cache;
   }

   static {
      // Fixed tiers for the global achievements. WPM thresholds depend on saved board sizes, so
      // loadAchievements computes them.
      thresholds.put("TOTAL_GAMES", new long[]{25L, 100L, 500L, 1000L, 2000L});
      titles.put("TOTAL_GAMES", R.string.ach_title_total_games);
      thresholds.put("TOTAL_TIME", new long[]{7200000L, 21600000L, 43200000L, 86400000L, 345600000L});
      titles.put("TOTAL_TIME", R.string.ach_title_total_time);
      thresholds.put("CONSECUTIVE_DAYS", new long[]{2L, 7L, 14L, 21L, 28L});
      titles.put("CONSECUTIVE_DAYS", R.string.ach_title_consecutive_days);
      thresholds.put("SHARE_SCORE", new long[]{1L, 5L, 10L, 20L, 50L});
      titles.put("SHARE_SCORE", R.string.ach_title_share_score);
      thresholds.put("SHARE_APP", new long[]{1L, 2L, 5L, 10L, 20L});
      titles.put("SHARE_APP", R.string.ach_title_share_app);
      if (SearchDefaults.defaultGroup == WordType.LANGUAGE) {
         thresholds.put("DEFINE_WORD", new long[]{1L, 10L, 30L, 100L, 200L});
         titles.put("DEFINE_WORD", R.string.ach_title_define_word);
      }

      GridSize[] sizes = GridSize.values();
      Difficulty[] difficulties = Difficulty.values();
      int sizeCount = sizes.length;

      for(int i = 0; i < sizeCount; ++i) {
         GridSize size = sizes[i];
         int j = 0;

         for(int difficultyCount = difficulties.length; j < difficultyCount; ++j) {
            Difficulty difficulty = difficulties[j];
            String sizeName = size.name();
            String difficultyName = difficulty.name();
            StringBuilder gamesKey = new StringBuilder("TOTAL_GAMES_");
            gamesKey.append(sizeName);
            gamesKey.append("_");
            gamesKey.append(difficultyName);
            String key = gamesKey.toString();
            long highest;
            // The top game-count tier is 50 for SIZE_0, 75 for SIZE_4 and 100 otherwise, less 25
            // on LEVEL_0, so SIZE_0 on LEVEL_0 gives {1, 5, 10, 20, 25}.
            if (size == GridSize.SIZE_0) {
               highest = 50L;
            } else if (size == GridSize.SIZE_4) {
               highest = 75L;
            } else {
               highest = 100L;
            }

            if (difficulty == Difficulty.LEVEL_0) {
               highest -= 25L;
            }

            long[] levels = new long[]{1L, 5L, 10L, 20L, highest};
            thresholds.put(key, levels);
            titles.put(key, R.string.ach_title_total_games_div);
            sizeName = size.name();
            difficultyName = difficulty.name();
            StringBuilder wpmKey = new StringBuilder("WPM_SCORE_");
            wpmKey.append(sizeName);
            wpmKey.append("_");
            wpmKey.append(difficultyName);
            // WPM achievements get only a title here.
            titles.put(wpmKey.toString(), R.string.ach_title_wpm_score);
         }
      }

   }
}
