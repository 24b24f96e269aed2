/*
 * A single high-score record: points, elapsed time, time stamp and an optional player name. Its
 * ordering depends on the transient higherIsBetter flag, which the owning ScoreBoard sets on every
 * score it loads or ranks. Equality and hashing use points, elapsed time and time stamp only.
 */
package achievement;

import org.json.JSONException;
import org.json.JSONObject;

public final class Score implements Comparable {
   public final long elapsedTime;
   public final float points;
   public String player;
   public final long timeStamp;
   public transient boolean higherIsBetter;

   public Score(float points, long elapsedTime, long timeStamp, String player) {
      this.points = points;
      this.elapsedTime = elapsedTime;
      this.timeStamp = timeStamp;
      this.player = player;
   }

   /**
    * With higherIsBetter, larger points sort first; otherwise shorter elapsed time sorts first.
    * Ties go to the earlier time stamp: for two 50-point scores stamped 100 and 200, the one
    * stamped 100 compares as negative and stays ahead.
    */
   public final int compareScores(Score other) {
      int result;
      if (this.higherIsBetter) {
         result = Float.compare(other.points, this.points);
      } else {
         result = Long.compare(this.elapsedTime, other.elapsedTime);
      }

      if (result == 0) {
         result = Long.compare(this.timeStamp, other.timeStamp);
      }

      return result;
   }

   public final JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         // Points are saved under "score". A null player is left out, and ScoreBoard.fromJson
         // reads it back as null. If an exception occurs, the object keeps only the fields already
         // put.
         json.put("score", this.points);
         json.put("elapsedTime", this.elapsedTime);
         json.put("timeStamp", this.timeStamp);
         String player = this.player;
         if (player != null) {
            json.put("player", player);
         }
      } catch (JSONException e) {
         ;
      }

      return json;
   }

   /**
    * Lets Collections.sort order a list of scores by compareScores.
    */
   public final int compareTo(Object other) {
      return this.compareScores((Score)other);
   }

   /**
    * The player name and the higherIsBetter flag are not compared.
    */
   public final boolean equals(Object other) {
      boolean isScore = other instanceof Score;
      boolean result = false;
      if (isScore) {
         Score score = (Score)other;
         float points = this.points;
         float otherPoints = score.points;
         result = false;
         if (points == otherPoints) {
            long elapsedTime = this.elapsedTime;
            long otherElapsedTime = score.elapsedTime;
            result = false;
            if (elapsedTime == otherElapsedTime) {
               result = false;
               if (this.timeStamp == score.timeStamp) {
                  result = true;
               }
            }
         }
      }

      return result;
   }

   public final int hashCode() {
      int pointsBits = Float.floatToIntBits(this.points);
      long elapsedTime = this.elapsedTime;
      long timeStamp = this.timeStamp;
      // Folds each long into an int and XORs all three fields, the same fields equals compares.
      return (int)(elapsedTime ^ elapsedTime >>> 32) ^ pointsBits ^ (int)(timeStamp ^ timeStamp >>> 32);
   }
}
