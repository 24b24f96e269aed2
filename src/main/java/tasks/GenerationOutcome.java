/*
 * Immutable record of one generation run. The constructor stores every argument and derives
 * quality once, from status and, on success, the best board's metrics score.
 */
package tasks;

import metrics.Board;
import metrics.FillStatus;

/**
 * What one generation run gave. quality rates it 1 (poor) to 5 (good): by status, then by the
 * best board's score.
 */
public final class GenerationOutcome {
    public final Object status;
    public final Object spec;
    public final Board best;
    public final int batchSize;
    public final int meanPqs;
    public final long meanTimeNanos;
    public final long elapsedNanos;
    public final int processorCount;
    public final Exception error;
    public final int quality;

    public GenerationOutcome(FillStatus status, Object spec, Board best, int batchSize, int meanPqs,
            long meanTimeNanos, long elapsedNanos, int processorCount, Exception error) {
        this.status = status;
        this.spec = spec;
        this.best = best;
        this.batchSize = batchSize;
        this.meanPqs = meanPqs;
        this.meanTimeNanos = meanTimeNanos;
        this.elapsedNanos = elapsedNanos;
        this.processorCount = processorCount;
        this.error = error;
        // Without a best board the score is 0, so a successful run with no board rates 1.
        int score = best != null ? best.getMetrics().score : 0;
        // status must not be null, because switching on a null enum throws NullPointerException.
        switch (status) {
            case TIMED_OUT:
                quality = 1;
                break;
            case ALL_BAD:
                quality = 2;
                break;
            case SUCCESS:
                // Bands of 100 starting at 450: a score of 760 rates 5, 700 rates 4, 450 rates 2
                // and 449 rates 1.
                quality = score >= 750 ? 5 : score >= 650 ? 4 : score >= 550 ? 3 : score >= 450 ? 2 : 1;
                break;
            default:
                // Any other status rates 3, the middle of the scale.
                quality = 3;
                break;
        }
    }
}
