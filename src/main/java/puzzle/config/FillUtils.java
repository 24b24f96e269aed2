/*
 * Works out the word quota for each length in two steps: distribute spreads a letter budget over
 * the spec's lengths, then applyScores clamps each length to the words available and moves the
 * excess to lengths with room. The arrays for those quotas come from a shared pool guarded by
 * synchronized blocks, so fillers on different threads can take and return them.
 */
package puzzle.config;

import app.puzzle.config.PuzzleSpec;
import app.score.ScoreTable;
import util.ObjectPool;

/**
 * Turns a target density (letters of placed words per grid cell) into the expected number of
 * words per length, and pools the arrays and quota tables of the fillers.
 */
public final class FillUtils {
    public static final ObjectPool arrayPool = new ObjectPool(64);
    public static final ObjectPool quotaPool = new ObjectPool(32);
    /**
     * The share of density * area that the expected words are to cover. Tuned on the word data:
     * with it the densities of TargetDensity give well filled boards at every difficulty.
     */
    public static final float WORD_LETTER_SHARE = 0.7f;

    /** Returns a zeroed array of at least size entries. */
    public static float[] obtainArray(int size) {
        synchronized (arrayPool) {
            // Only the array on top of the pool is considered, and only an exact length match is
            // reused, so the result always has exactly size entries.
            if (!arrayPool.isEmpty() && ((float[]) arrayPool.items[arrayPool.top]).length == size) {
                float[] array = (float[]) arrayPool.pop();
                // Pooled arrays still hold old quotas, so they are cleared before reuse.
                java.util.Arrays.fill(array, 0f);
                return array;
            }
        }
        // A new Java array starts zeroed, matching the reused case.
        return new float[size];
    }

    public static void releaseArray(float[] array) {
        synchronized (arrayPool) {
            // The pool may hand this array out again, so the caller must stop using it once it is
            // released.
            arrayPool.push(array);
        }
    }

    public static void releaseQuota(QuotaTable quota) {
        synchronized (quotaPool) {
            quotaPool.push(quota);
        }
    }

    /**
     * Sets out[len] for the spec's lengths so that the letters of all words add up to density *
     * area * WORD_LETTER_SHARE. Shorter words weigh more (1 / (1 + len - min)); adj raises or
     * lowers the weight of the shortest length by that fraction.
     */
    public static void distribute(float[] out, PuzzleSpec spec, float density, float adj) {
        // out must have at least maxLength + 1 entries, since it is indexed by word length.
        float letters = 0f;
        for (int len = spec.minLength; len <= spec.maxLength; len++) {
            float weight = 1f / (1 + len - spec.minLength);
            if (len == spec.minLength) {
                weight *= 1f + adj;
            }
            out[len] = weight;
            letters += weight * len;
        }
        // Example: lengths 3..5, adj 0, density 0.5, area 100: weights 1, 1/2 and 1/3 weigh 6.667
        // letters against a target of 35, so scale is 5.25 and out becomes 5.25, 2.625 and 1.75
        // (15.75 + 10.5 + 8.75 = 35 letters). If the weights add up to no letters, scale is 0
        // instead of a division by zero.
        float scale = letters > 0f ? density * spec.area * WORD_LETTER_SHARE / letters : 0f;
        for (int len = spec.minLength; len <= spec.maxLength; len++) {
            out[len] *= scale;
        }
    }

    /**
     * Limits each length to the words the list has, and moves the letters that were cut to the
     * lengths that still have words to spare.
     */
    public static void applyScores(float[] out, ScoreTable scores, PuzzleSpec spec) {
        // At most four passes; raising a length can push it over its own limit, and the next pass
        // clips it again.
        for (int pass = 0; pass < 4; pass++) {
            float cut = 0f;
            float open = 0f;
            for (int len = spec.minLength; len <= spec.maxLength; len++) {
                int available = scores.wordCountAt(len);
                if (out[len] > available) {
                    // Cut words are counted as letters (words times length) so they can move to
                    // other lengths without changing the total.
                    cut += (out[len] - available) * len;
                    out[len] = available;
                } else if (out[len] < available) {
                    open += out[len] * len;
                }
            }
            // Stops when nothing was cut or no length has room left to absorb it.
            if (cut <= 0f || open <= 0f) {
                return;
            }
            // Continuing the example with 4, 10 and 10 words available: length 3 is cut to 4,
            // freeing 3.75 letters; the open letters are 10.5 + 8.75 = 19.25 and scale is 1.195,
            // so lengths 4 and 5 become 3.136 and 2.091, and the total stays 35.
            float scale = 1f + cut / open;
            for (int len = spec.minLength; len <= spec.maxLength; len++) {
                // Lengths sitting exactly at their limit are neither cut nor raised.
                if (out[len] < scores.wordCountAt(len)) {
                    out[len] *= scale;
                }
            }
        }
    }
}
