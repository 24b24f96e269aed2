/*
 * Keeps quotas, counts and limits per word length in arrays indexed directly by length. The fixed
 * and started flags gate use: fillRatio and toString require fixed, while redistribute requires
 * started at the given length and then clears it. redistribute moves the gap between a length's
 * quota and its cumulative count down to the next shorter length in whole portions, keeping the
 * leftover in remainder.
 */
package puzzle.config;

import util.Histogram;

import java.util.Arrays;
import java.util.Locale;

public final
class QuotaTable {
    public boolean fixed;
    public int words;
    public int letters;

    public int startedLength;
    public boolean started;
    public final int minLength;
    public final int maxLength;
    public int spare, pending;
    public final int[] quotas;
    public int fixedCount;
    public int generated;

    public int totalQuota;
    public int filled;
    public int spillTotal;
    public int counted;
    public int rounding;

    public final int[] counts;
    public final int[] cumulative;
    public int remainder;
    public int carryOver;
    public int extraLimit;
    public int overflow;

    public int seen;
    public final int[] singleLimits;
    public final int[] limitOverrides;
    public int capacity;

    /**
     * Arrays get maxLength + 1 slots so that length maxLength is a valid index; the field then
     * keeps the value passed in.
     */
    public QuotaTable(int minLength, int maxLength)
    {
        quotas = new int [++maxLength];
        counts = new int [maxLength];
        cumulative = new int [maxLength];
        singleLimits = new int [maxLength];
        limitOverrides = new int [maxLength];
        this.minLength = minLength;
        this.maxLength = --maxLength;

        Arrays.fill (limitOverrides, -1);
    }


    public final void requireFixed()
    {
        if (!fixed)
            throw new IllegalStateException ("Quota is not 'fixed' and may still be modified.");
    }


    /**
     * Needs started set and startedLength equal to length; a startedLength of 0 never counts as
     * started.
     */
    public final void requireStarted(int length)
    {
        if (!started || startedLength == 0 || startedLength != length)
            throw new IllegalStateException ("Quota is not in a 'started' state for word length: "
                  + length);
    }


    public final void requireNotFixed()
    {
        if (fixed)
            throw new IllegalStateException ("Quota is 'fixed' and cannot be fixed again or modified.");
    }


    public final void redistribute(int length)
    {
        // Checked before started is cleared, so a second call for the same length throws.
        requireStarted (length);
        started = false;

        // At minLength nothing moves and the call only ends the started state.
        if (length > minLength)
        {
            int       shorter = length - 1;
            cumulative[shorter] = cumulative[length]; // dup cumulative at pos. ahead
            // Excess may be negative, which lowers remainder. Example: quota 10 and cumulative
            // count 7 add 3 to both remainder and spillTotal.
            int excess		= quotas[length] - cumulative[length]; // excess placemt.
            remainder += excess;
            spillTotal += excess;

            // Only whole portions move. Remainder 7 at shorter 4 adds 1 and leaves 3. No portion
            // moves while remainder is below shorter or negative.
            if (remainder / shorter > 0)
            {
                int portion		= remainder / shorter;
                remainder -= (portion * shorter);
                quotas[shorter] += portion;
                totalQuota += portion;

                // Only moves into a length above minLength count toward extraLimit and overflow;
                // overflow grows by portion times shorter, the amount just taken out of remainder.
                if (shorter > minLength)
                {
                    extraLimit += portion;
                    overflow += (portion * shorter);
                }
            }
        }
    }


    public final float fillRatio()
    {
        // With a totalQuota of 0 the result is 1 when filled is positive (the division gives
        // infinity) and NaN when filled is 0.
        requireFixed();
        return Math.min (1f, (float) filled / (float) totalQuota);
    }


    // Cumulative count at this length minus the cumulative count at the next length
    public final int singleCount (int length)
    {
        // Example: cumulative 12 at length 5 and 8 at length 6 give 4; at maxLength the cumulative
        // value is returned unchanged.
        return cumulative[length] - ((length < maxLength) ? cumulative[length + 1] : 0);
    }


    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder (1000);
        StringBuilder sb_lq = new StringBuilder (500);
        StringBuilder sb_q = new StringBuilder (500);

        // Throws unless fixed; a words value of 0 makes the mean word length print as NaN or
        // Infinity.
        requireFixed();
        sb.append (String.format (Locale.US, "\n\nWords: %,d, Letters: %,d, Mean word length: %,.3f\n", words, letters, (float) letters / (float) words));
        sb.append ("\n Word   Quota  Quota  Hard   Count  Count\nLength  Cumul. Single Limit  Cumul. Single\n");
        sb_lq.append ("\nDistribution of (Original) Quotas by Word Length\n" +
           "          +-----------------------------------------------\n");

        // The count histogram is built only when the shortest length has a nonzero cumulative
        // count.
        boolean cs = cumulative[minLength] > 0;

        if (cs)
        {
            sb_q.append ("\nDistribution of Counts by Word Length\n" +
            "          +-----------------------------------------------\n");
        }

        for (int i = minLength; i <= maxLength; i++)
        {
            // v is the difference of adjacent counts entries; it fills the single quota column and
            // the quota histogram.
            int v 		= counts[i] - ((i < maxLength) ? counts[i + 1] : 0);
            int s       = singleCount (i);
            int limit   = limitOverrides[i];

            // -1 shows the single quota, -2 shows as 9999
            if (limit == -1)
                limit = v;
            else if (limit == -2)
                limit = 9999;

            sb.append (String.format (Locale.US, "%5d   %4d   %4d   %4d   %4d   %4d\n", i, quotas[i], v,
                        limit, cumulative[i], s));
            sb_lq.append (String.format (Locale.US, " %2d (%3d) |%s\n", i, v, Histogram.bar (v)));

            if (cs)
            {
                sb_q.append (String.format (Locale.US, " %2d (%3d) |%s\n", i, s, Histogram.bar (s)));
            }
        }

        return sb.append (sb_lq).append (sb_q).toString();
    }
}
