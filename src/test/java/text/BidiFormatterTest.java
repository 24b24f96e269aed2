/*
 * Checks text.BidiFormatter and DirectionHeuristics under Robolectric. It covers wrapping
 * right-to-left text for a left-to-right context and leaving left-to-right text untouched. It
 * covers estimating direction from the first strong character, with the heuristic's fallback when
 * there is none, and the entry and exit direction of mixed text. It also checks equality and
 * hashing of TextLayoutParams built from a paint, a direction heuristic and two ints.
 */
package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bidi wrapping, direction estimation and TextLayoutParams comparison. */
@RunWith(RobolectricTestRunner.class)
public class BidiFormatterTest {

    /**
     * Strongly right-to-left text, used by every direction check below.
     */
    private static final String HEBREW = "\u05e9\u05dc\u05d5\u05dd";

    @Test
    public void rtlTextInLtrContextIsEmbeddedAndFollowedByLrm() {
        String wrapped = BidiFormatter.ltrInstance.unicodeWrap(HEBREW, DirectionHeuristics.ltrHelper).toString();
        // Leading LRM (flag 2: the text starts RTL), RLE ... PDF around it, trailing LRM.
        assertEquals("\u200e\u202b" + HEBREW + "\u202c\u200e", wrapped);
    }

    @Test
    public void ltrTextInLtrContextIsLeftAsItIs() {
        assertEquals("word", BidiFormatter.ltrInstance.unicodeWrap("word", DirectionHeuristics.ltrHelper).toString());
    }

    @Test
    public void directionComesFromTheFirstStrongCharacterElseTheFallback() {
        // Digits and spaces are not strong, so in "12 " plus Hebrew the Hebrew decides, even with
        // the LTR fallback; in "abc " plus Hebrew, 'a' comes first and gives LTR despite the RTL
        // fallback; "123" has no strong character, so the RTL fallback answers true.
        assertTrue(DirectionHeuristics.ltrHelper.isRtlText("12 " + HEBREW + " abc", 10));
        assertFalse(DirectionHeuristics.rtlHelper.isRtlText("abc " + HEBREW, 7));
        assertTrue(DirectionHeuristics.rtlHelper.isRtlText("123", 3));
        // Exit direction follows the last strong character (Hebrew, giving 1) and entry direction
        // follows the first ('a', giving -1).
        assertEquals(1, BidiFormatter.getExitDirection("abc " + HEBREW));
        assertEquals(-1, BidiFormatter.getEntryDirection("abc " + HEBREW));
    }

    @Test
    public void layoutParamsCompareByMetricsAndDirection() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20f);
        TextPaint samePaint = new TextPaint();
        samePaint.setTextSize(20f);
        // The two trailing ints stay 1 and 1 throughout, so only the paint's size and the
        // direction heuristic vary.
        TextLayoutParams params = new TextLayoutParams(paint, TextDirectionHeuristics.LTR, 1, 1);
        // Two distinct TextPaint objects with the same text size give equal params with equal
        // hashes; a different heuristic, or a size of 21 instead of 20, breaks equality.
        assertEquals(params, new TextLayoutParams(samePaint, TextDirectionHeuristics.LTR, 1, 1));
        assertEquals(params.hashCode(), new TextLayoutParams(samePaint, TextDirectionHeuristics.LTR, 1, 1).hashCode());
        assertNotEquals(params, new TextLayoutParams(samePaint, TextDirectionHeuristics.RTL, 1, 1));
        samePaint.setTextSize(21f);
        assertNotEquals(params, new TextLayoutParams(samePaint, TextDirectionHeuristics.LTR, 1, 1));
    }
}
