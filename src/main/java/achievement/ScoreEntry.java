/*
 * Ties a stored score to its board size and difficulty, so scores from every board can be sorted
 * together and replayed.
 */
package achievement;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;

public final class ScoreEntry {
   public final GridSize boardSize;
   public final Difficulty level;
   public final Score score;

   public ScoreEntry(GridSize boardSize, Difficulty level, Score score) {
      this.boardSize = boardSize;
      this.level = level;
      this.score = score;
   }
}
