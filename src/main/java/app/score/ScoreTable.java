/*
 * A read-only view over a WordListBuilder's per-difficulty arrays, fixed to one difficulty; each
 * getter indexes its array by the difficulty's ordinal.
 */
package app.score;

import app.puzzle.config.Difficulty;
import app.puzzle.session.WordListBuilder;

/** The word counts of one difficulty, as read from the word-count files. */
public final class ScoreTable {
    /**
     * Both fields are stored as Object and cast on each access; the constructor's parameter types
     * fix what they hold.
     */
    public final Object difficulty;
    public final Object wordCounts;

    public ScoreTable(WordListBuilder wordCounts, Difficulty difficulty) {
        this.wordCounts = wordCounts;
        this.difficulty = difficulty;
    }

    public int wordCount() {
        // Every array needs an entry for each Difficulty ordinal, or this throws
        // ArrayIndexOutOfBoundsException.
        return ((int[]) ((WordListBuilder) wordCounts).countsByDifficulty)[((Difficulty) difficulty).ordinal()];
    }

    public int minLength() {
        return ((int[]) ((WordListBuilder) wordCounts).shortestLengths)[((Difficulty) difficulty).ordinal()];
    }

    public int maxLength() {
        return ((int[]) ((WordListBuilder) wordCounts).longestLengths)[((Difficulty) difficulty).ordinal()];
    }

    /** The number of words of that length; 0 for any length without words. */
    public int wordCountAt(int length) {
        int[] counts = ((int[][]) ((WordListBuilder) wordCounts).countsByDifficultyAndLength)[((Difficulty) difficulty).ordinal()];
        // For a counts row of length 10, a length of 12 or -1 returns 0 instead of throwing.
        return length >= 0 && length < counts.length ? counts[length] : 0;
    }
}
