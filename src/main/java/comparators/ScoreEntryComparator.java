/*
 * Sorts high-score entries by their creation time so they can be replayed in order.
 */
package comparators;

import java.util.Comparator;

import achievement.ScoreEntry;

/**
 * Orders saved high scores by the time they were made, oldest first, so that a rebuilt achievement
 * list replays them in the order they happened (the daily streak needs that).
 */
public final class ScoreEntryComparator implements Comparator<ScoreEntry> {

    public final int kind;

    public ScoreEntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ScoreEntry first, ScoreEntry second) {
        // Long.compare avoids the overflow that subtracting timestamps could cause; equal times
        // compare as 0.
        return Long.compare(first.score.timeStamp, second.score.timeStamp);
    }
}
