/*
 * Holds the ranked scores of one board and tells where a new score would rank. The higherIsBetter
 * value given at construction is copied onto every loaded or ranked score, so their sort order
 * matches the board. sorted is false after loading and is set once the list has been sorted in
 * place.
 */
package achievement;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreBoard {
   public final ArrayList scores = new ArrayList(20);
   public transient boolean sorted;
   public final transient boolean higherIsBetter;

   public ScoreBoard(boolean higherIsBetter) {
      this.higherIsBetter = higherIsBetter;
   }

   public static ScoreBoard fromJson(JSONObject json, boolean higherIsBetter) throws JSONException {
      ScoreBoard board = new ScoreBoard(higherIsBetter);
      JSONArray array = json.getJSONArray("scores");
      int length = array.length();

      for(int i = 0; i < length; ++i) {
         JSONObject item = array.getJSONObject(i);
         String player;
         // A missing player stays null.
         if (item.has("player")) {
            player = item.getString("player");
         } else {
            player = null;
         }

         float points = (float)item.getDouble("score");
         long elapsedTime = item.getLong("elapsedTime");
         long timeStamp = item.getLong("timeStamp");
         Score score = new Score(points, elapsedTime, timeStamp, player);
         score.higherIsBetter = higherIsBetter;
         board.scores.add(score);
      }

      return board;
   }

   /**
    * Finds the rank a score would take without adding it. The score's flag is set first, so the
    * comparison uses this board's order.
    */
   public final int insertScore(Score score) {
      score.higherIsBetter = this.higherIsBetter;
      ArrayList list = this.scores;
      int size = list.size();
      if (!this.sorted) {
         Collections.sort(list);
         this.sorted = true;
      }

      // Returns the rank the score would take, or -1 when it falls outside the top 20
      for(int position = size; position >= 0; --position) {
         if (position != 0) {
            // Moves up while the new score sorts ahead of the one above; a tie stops the walk,
            // placing it after equal scores. With three entries and a score better than rank 1 but
            // not rank 0, it returns 1. With a full list of 20 and a worse score, it stays at 20
            // and returns -1.
            if (score.compareScores((Score)this.scores.get(position - 1)) < 0) {
               continue;
            }
         }

         if (position < 20) {
            return position;
         }
         break;
      }

      return -1;
   }
}
