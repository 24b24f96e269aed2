/*
 * Holds the player's achievements and routes game events to them. recordProgress and advanceByType
 * pick the matching achievements and call their update. Every change goes through markDirty, so a
 * later save can tell that the list changed. The dirty flag and cacheState are shared state:
 * resetNotifications clears each achievement's level-change flag and sets cacheState to 0, and any
 * real change sets it back to -1.
 */
package achievement;

import java.util.ArrayList;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import enums.Ordinals;

public final class AchievementList {
   public final ArrayList achievements;
   /**
    * Set to -1 by any change and to 0 by resetNotifications. saveAchievements never writes it,
    * since it stores only the version and the achievements.
    */
   public transient int cacheState;
   public transient boolean dirty = true;
   /**
    * Time at which the next daily streak check is due. It is 0 until the first load, so that check
    * runs on first access.
    */
   public transient long nextResetTime;
   /**
    * 0 means the set has not been built yet. initializeAchievements builds it only then and sets
    * this to 1.
    */
   public int version;

   public AchievementList() {
      this.achievements = new ArrayList();
   }

   public final void addAchievement(Achievement achievement) {
      this.achievements.add(achievement);
      this.markDirty(true);
   }

   public final void resetNotifications() {
      ArrayList list = this.achievements;
      int i = 0;

      for(int count = list.size(); i < count; ++i) {
         ((Achievement)list.get(i)).levelChanged = false;
      }

      this.cacheState = 0;
   }

   public final int recordProgress(GridSize boardSize, Difficulty difficulty, float score, long elapsedTime, long timeStamp) {
      ArrayList list = this.achievements;
      int count = list.size();
      int updated = 0;

      for(int i = 0; i < count; ++i) {
         Achievement achievement = (Achievement)list.get(i);
         boolean matches;
         // An achievement counts a finished game when its event is 1 and it is either global (size
         // and difficulty both null) or bound to exactly this board size and difficulty. One field
         // null with the other set never matches.
         if (achievement.event == 1 && (achievement.size == null && achievement.difficulty == null || achievement.size == boardSize && achievement.difficulty == difficulty)) {
            matches = true;
         } else {
            matches = false;
         }

         if (matches) {
            // Type codes 0 and 2 add one per game, 1 adds the elapsed time, and 3 adds the rounded
            // score, skipping a score of exactly zero.
            switch(Ordinals.typeOf(achievement.collector)) {
            case 0:
            case 2:
               updated += achievement.update(1L, timeStamp)?1:0;
               break;
            case 1:
               updated += achievement.update(elapsedTime, timeStamp)?1:0;
               break;
            case 3:
               if (score != 0.0F) {
                  updated += achievement.update(Achievement.roundScore(score), timeStamp)?1:0;
               }
            }
         }
      }

      // Marks the list dirty even when nothing updated. The return value counts only updates that
      // reported a change.
      this.markDirty(true);
      return updated;
   }

   public final int advanceByType(long amount, long timeStamp, int event) {
      ArrayList list = this.achievements;
      int count = list.size();
      int updated = 0;

      for(int i = 0; i < count; ++i) {
         Achievement achievement = (Achievement)list.get(i);
         // Only type-0 collectors of the given event advance, each by the same amount.
         if (achievement.event == event && Ordinals.typeOf(achievement.collector) == 0) {
            updated += achievement.update(amount, timeStamp)?1:0;
         }
      }

      this.markDirty(true);
      return updated;
   }

   /**
    * OR-ing keeps an earlier change pending, so markDirty(false) never clears dirty. Clearing is
    * left to the loader and to saveAchievements.
    */
   public final void markDirty(boolean changed) {
      this.dirty |= changed;
      if (changed) {
         this.cacheState = -1;
      }

   }
}
