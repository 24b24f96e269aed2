/*
 * Holds text layout settings in final fields (paint, direction heuristic, break strategy and
 * hyphenation frequency) and gives them value equality over the attributes that affect measured
 * text. equals compares those paint attributes and then the direction; hashCode mixes the same
 * attributes, so equal objects hash alike; toString lists them. The locale comparison and hashing
 * pick the multi-locale or the single-locale paint API by SDK level.
 */
package text;

import compat.Api29Helper;
import compat.Equality;
import util.Hashes;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextLayoutParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;

    /**
     * Copies the four values from a platform params object.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        textPaint = params.getTextPaint();
        textDirection = params.getTextDirection();
        breakStrategy = params.getBreakStrategy();
        hyphenationFrequency = params.getHyphenationFrequency();
    }

    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
        // On Android Q and later, the same values are also passed through a platform params
        // builder before being stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Helper.prepareBuilder();
            Api29Helper.buildParams(Api29Helper.newParamsBuilder(textPaint)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setTextDirection(textDir));
        }
        this.textPaint = textPaint;
        this.textDirection = textDir;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public final boolean equals(Object objectToTest) {
        if (objectToTest == this) {
            return true;
        }
        if (!(objectToTest instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textLayoutParams = (TextLayoutParams) objectToTest;
        // First check the fields that affect the text metrics.
        boolean isMetricsEquivalent = false;
        // The cheap integer fields are compared before any paint attribute.
        if (breakStrategy == textLayoutParams.breakStrategy
                && hyphenationFrequency == textLayoutParams.hyphenationFrequency) {
            TextPaint paint = textPaint;
            TextPaint otherPaint = textLayoutParams.textPaint;
            if (paint.getTextSize() == otherPaint.getTextSize()
                    && paint.getTextScaleX() == otherPaint.getTextScaleX()
                    && paint.getTextSkewX() == otherPaint.getTextSkewX()
                    && paint.getLetterSpacing() == otherPaint.getLetterSpacing()
                    && TextUtils.equals(paint.getFontFeatureSettings(), otherPaint.getFontFeatureSettings())
                    && paint.getFlags() == otherPaint.getFlags()
                    && paint.isElegantTextHeight() == otherPaint.isElegantTextHeight()) {
                boolean sameLocales;
                // From Android N, the full locale lists are compared; on older versions, the
                // single text locale is compared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sameLocales = Equality.areEqual(otherPaint.getTextLocales(), paint.getTextLocales());
                } else {
                    sameLocales = paint.getTextLocale().equals(otherPaint.getTextLocale());
                }
                if (sameLocales) {
                    // Two null typefaces count as equal; otherwise Typeface.equals decides.
                    isMetricsEquivalent = paint.getTypeface() == null
                            ? otherPaint.getTypeface() == null
                            : paint.getTypeface().equals(otherPaint.getTypeface());
                }
            }
        }
        if (!isMetricsEquivalent) {
            return false;
        }
        // The direction heuristics are compared by reference.
        return this.textDirection == textLayoutParams.textDirection;
    }

    @Override
    public final int hashCode() {
        // Font feature settings take part in equals but not in the hash, which still gives equal
        // objects equal hashes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Hashes.hash(textPaint.getTextSize(), textPaint.getTextScaleX(), textPaint.getTextSkewX(), textPaint.getLetterSpacing(), textPaint.getFlags(), textPaint.getTextLocales(), textPaint.getTypeface(), textPaint.isElegantTextHeight(), textDirection, breakStrategy, hyphenationFrequency);
        }
        return Hashes.hash(textPaint.getTextSize(), textPaint.getTextScaleX(), textPaint.getTextSkewX(), textPaint.getLetterSpacing(), textPaint.getFlags(), textPaint.getTextLocale(), textPaint.getTypeface(), textPaint.isElegantTextHeight(), textDirection, breakStrategy, hyphenationFrequency);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("textSize=" + textPaint.getTextSize());
        sb.append(", textScaleX=" + textPaint.getTextScaleX());
        sb.append(", textSkewX=" + textPaint.getTextSkewX());
        sb.append(", letterSpacing=" + textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sb.append(", textLocale=" + textPaint.getTextLocales());
        } else {
            sb.append(", textLocale=" + textPaint.getTextLocale());
        }
        sb.append(", typeface=" + textPaint.getTypeface());
        // Font variation settings are listed only from Android O; they take no part in equals or
        // hashCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sb.append(", variationSettings=" + textPaint.getFontVariationSettings());
        }
        sb.append(", textDir=" + textDirection);
        sb.append(", breakStrategy=" + breakStrategy);
        sb.append(", hyphenationFrequency=" + hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
