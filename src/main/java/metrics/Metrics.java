/*
 * Holds the final figures of a finished board and ranks two of them; Board.compareTo calls
 * compareQuality once both boards have metrics. All figures are fixed at construction except
 * description, which toString fills on its first call and then returns unchanged.
 */
package metrics;

import java.util.Locale;

public final class Metrics implements Comparable {
    /**
     * Cache for toString, null until its first call.
     */
    public String description;
    public final int score;
    public final float fillRatio;
    public final float roundingRatio;
    public final float overflowRatio;
    public final int attemptCount;
    public final int wordCount;
    public final int letterCount;
    public final int randomCount;
    /**
     * Ranks a board lower in compareQuality when true, once scores tie.
     */
    public final boolean suspiciouslyFilled;
    public final boolean hasEmptyEdge;
    public final float unevenness;
    /**
     * Printed by toString divided by 1,000,000; not used in ranking.
     */
    public final long time;
    /**
     * Only printed by toString; compareQuality ignores it.
     */
    public final boolean skippedWord;

    public Metrics(int score, float fillRatio, float roundingRatio, float overflowRatio, int attemptCount, int wordCount, int letterCount, int randomCount, boolean suspiciouslyFilled, boolean hasEmptyEdge, float unevenness, long time, boolean skippedWord) {
        this.score = score;
        this.fillRatio = fillRatio;
        this.roundingRatio = roundingRatio;
        this.overflowRatio = overflowRatio;
        this.attemptCount = attemptCount;
        this.wordCount = wordCount;
        this.letterCount = letterCount;
        this.randomCount = randomCount;
        this.suspiciouslyFilled = suspiciouslyFilled;
        this.hasEmptyEdge = hasEmptyEdge;
        this.unevenness = unevenness;
        this.time = time;
        this.skippedWord = skippedWord;
    }

    /**
     * Negative means this ranks first: higher score, then not suspiciously filled, then no empty
     * edge, then more words, then fewer random letters. Returns zero only when all five tie; other fields are
     * ignored.
     */
    public final int compareQuality(Metrics metrics) {
        int otherScore = metrics.score;
        int score = this.score;
        // Score decides first, and each later field only breaks a tie on all earlier ones.
        if (score > otherScore) {
            return -1;
        }
        if (score < otherScore) {
            return 1;
        }
        boolean otherSuspiciouslyFilled = metrics.suspiciouslyFilled;
        boolean suspiciouslyFilled = this.suspiciouslyFilled;
        if (!suspiciouslyFilled && otherSuspiciouslyFilled) {
            return -1;
        }
        if (suspiciouslyFilled && !otherSuspiciouslyFilled) {
            return 1;
        }
        boolean otherHasEmptyEdge = metrics.hasEmptyEdge;
        boolean hasEmptyEdge = this.hasEmptyEdge;
        if (!hasEmptyEdge && otherHasEmptyEdge) {
            return -1;
        }
        if (hasEmptyEdge && !otherHasEmptyEdge) {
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
        int randomCount = this.randomCount;
        int otherRandomCount = metrics.randomCount;
        if (randomCount < otherRandomCount) {
            return -1;
        }
        return randomCount > otherRandomCount ? 1 : 0;
    }

    @Override
    public final int compareTo(Object o) {
        // Casts, so comparing with an object that is not a Metrics throws ClassCastException.
        return compareQuality((Metrics) o);
    }

    @Override
    public final String toString() {
        if (this.description == null) {
            // Locale.US fixes the separators, so %,d prints 12345 as 12,345, and %.4g keeps four
            // significant digits; the op field always prints 0.
            this.description = String.format(Locale.US, "[qs=%,d, bt=%.4g fp=%.4g, dp=%.4g, wlp=%.4g, op=%,d, pt=%,d, wc=%,d, lc=%,d, uc=%,d, ogc=%.4g, bf=%b, el=%b, th=%b]", Integer.valueOf(this.score), Float.valueOf(this.time / 1000000.0f), Float.valueOf(this.fillRatio), Float.valueOf(this.roundingRatio), Float.valueOf(this.overflowRatio), Integer.valueOf(0), Integer.valueOf(this.attemptCount), Integer.valueOf(this.wordCount), Integer.valueOf(this.letterCount), Integer.valueOf(this.randomCount), Float.valueOf(this.unevenness), Boolean.valueOf(this.suspiciouslyFilled), Boolean.valueOf(this.hasEmptyEdge), Boolean.valueOf(this.skippedWord));
        }
        return this.description;
    }
}
