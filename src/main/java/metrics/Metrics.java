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
        int f = metrics.score;
        int f2 = this.score;
        if (f2 > f) {
            return -1;
        }
        if (f2 < f) {
            return 1;
        }
        boolean z = metrics.bordered;
        boolean z2 = this.bordered;
        if (!z2 && z) {
            return -1;
        }
        if (z2 && !z) {
            return 1;
        }
        boolean z3 = metrics.enclosed;
        boolean z4 = this.enclosed;
        if (!z4 && z3) {
            return -1;
        }
        if (z4 && !z3) {
            return 1;
        }
        int i = this.wordCount;
        int i2 = metrics.wordCount;
        if (i > i2) {
            return -1;
        }
        if (i < i2) {
            return 1;
        }
        int i3 = this.uniqueCount;
        int i4 = metrics.uniqueCount;
        if (i3 < i4) {
            return -1;
        }
        return i3 > i4 ? 1 : 0;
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
