/*
 * Blends two packed ARGB colors for animations. Alpha is mixed linearly, while red, green and blue
 * are each raised to the power 2.2, mixed by the fraction, raised back by 1/2.2, then rounded and
 * repacked. The class declares only this static helper and implements no evaluator method itself.
 */
package app.animation;

import android.animation.TypeEvaluator;

public abstract class ArgbEvaluator implements TypeEvaluator {
  public static Integer evaluateArgb(float fraction, Integer startValue, Integer endValue) {
    int start = startValue.intValue();
    float startA = ((start >> 24) & 255) / 255.0f;
    int end = endValue.intValue();
    float startR = (float) Math.pow(((start >> 16) & 255) / 255.0f, 2.2d);
    float startG = (float) Math.pow(((start >> 8) & 255) / 255.0f, 2.2d);
    float startB = (float) Math.pow((start & 255) / 255.0f, 2.2d);
    float endR = (float) Math.pow(((end >> 16) & 255) / 255.0f, 2.2d);
    float endG = (float) Math.pow(((end >> 8) & 255) / 255.0f, 2.2d);
    float endB = (float) Math.pow((end & 255) / 255.0f, 2.2d);
    // Colors are blended in linear space and converted back with the inverse gamma.
    float red = (float) Math.pow((endR - startR) * fraction + startR, 0.45454545454545453d) * 255.0f;
    float green =
        (float) Math.pow((endG - startG) * fraction + startG, 0.45454545454545453d) * 255.0f;
    float blue =
        (float) Math.pow((endB - startB) * fraction + startB, 0.45454545454545453d) * 255.0f;
    // Alpha skips the gamma step, and after the shift an opaque result sets the sign bit, which
    // the bitwise OR below keeps.
    int alpha =
        Math.round(((((end >> 24) & 255) / 255.0f - startA) * fraction + startA) * 255.0f) << 24;
    return Integer.valueOf(
        (Math.round(red) << 16)
            | alpha
            | (Math.round(green) << 8)
            | Math.round(blue));
  }
}
