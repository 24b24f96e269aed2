package metrics;

import java.util.Locale;

public final class Metrics implements Comparable {
    public String description;
    public final int score;
    public final float fitPenalty;
    public final float deadPenalty;
    public final float wallPenalty;
    public final int pieceCount;
    public final int wordCount;
    public final int letterCount;
    public final int uniqueCount;
    public final boolean bordered;
    public final boolean enclosed;
    public final float overlapRatio;
    public final long time;
    public final boolean thorough;

    public Metrics(int score, float fitPenalty, float deadPenalty, float wallPenalty, int pieceCount, int wordCount, int letterCount, int uniqueCount, boolean bordered, boolean enclosed, float overlapRatio, long time, boolean thorough) {
        this.score = score;
        this.fitPenalty = fitPenalty;
        this.deadPenalty = deadPenalty;
        this.wallPenalty = wallPenalty;
        this.pieceCount = pieceCount;
        this.wordCount = wordCount;
        this.letterCount = letterCount;
        this.uniqueCount = uniqueCount;
        this.bordered = bordered;
        this.enclosed = enclosed;
        this.overlapRatio = overlapRatio;
        this.time = time;
        this.thorough = thorough;
    }

    /**
     * Negative means this ranks first: higher score, then not bordered, then not enclosed, then
     * more words, then fewer unique letters. Returns zero only when all five tie; other fields are
     * ignored.
     */
    public final int compareQuality(Metrics metrics) {
        int otherScore = metrics.score;
        int score = this.score;
        if (score > otherScore) {
            return -1;
        }
        if (score < otherScore) {
            return 1;
        }
        boolean otherBordered = metrics.bordered;
        boolean bordered = this.bordered;
        if (!bordered && otherBordered) {
            return -1;
        }
        if (bordered && !otherBordered) {
            return 1;
        }
        boolean otherEnclosed = metrics.enclosed;
        boolean enclosed = this.enclosed;
        if (!enclosed && otherEnclosed) {
            return -1;
        }
        if (enclosed && !otherEnclosed) {
            return 1;
        }
        int wordCount = this.wordCount;
        int otherWordCount = metrics.wordCount;
        if (wordCount > otherWordCount) {
            return -1;
        }
        if (wordCount < otherWordCount) {
            return 1;
        }
        int uniqueCount = this.uniqueCount;
        int otherUniqueCount = metrics.uniqueCount;
        if (uniqueCount < otherUniqueCount) {
            return -1;
        }
        return uniqueCount > otherUniqueCount ? 1 : 0;
    }

    @Override
    public final int compareTo(Object o) {
        // Any other type throws ClassCastException from the cast.
        return compareQuality((Metrics) o);
    }

    @Override
    public final String toString() {
        // Built once and cached. bt is time divided by 1,000,000 (2,500,000 prints 2.500), op is
        // always 0, and Locale.US fixes the separators.
        if (this.description == null) {
            this.description = String.format(Locale.US, "[qs=%,d, bt=%.4g fp=%.4g, dp=%.4g, wlp=%.4g, op=%,d, pt=%,d, wc=%,d, lc=%,d, uc=%,d, ogc=%.4g, bf=%b, el=%b, th=%b]", Integer.valueOf(this.score), Float.valueOf(this.time / 1000000.0f), Float.valueOf(this.fitPenalty), Float.valueOf(this.deadPenalty), Float.valueOf(this.wallPenalty), Integer.valueOf(0), Integer.valueOf(this.pieceCount), Integer.valueOf(this.wordCount), Integer.valueOf(this.letterCount), Integer.valueOf(this.uniqueCount), Float.valueOf(this.overlapRatio), Boolean.valueOf(this.bordered), Boolean.valueOf(this.enclosed), Boolean.valueOf(this.thorough));
        }
        return this.description;
    }
}
