/*
 * Keeps the API 29 PrecomputedText.Params calls in their own class. Callers make a builder from a
 * paint with newParamsBuilder and finish it with buildParams.
 */
package compat;

import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * API 29 calls kept apart so that older platforms never load PrecomputedText.Params.Builder.
 */
public final class Api29Helper {
    private Api29Helper() {
    }

    /** Nothing needs preparing on the platforms this app runs on. */
    public static void prepareBuilder() {
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        // Starts from the paint's settings; the caller may adjust the builder before calling
        // buildParams.
        return new PrecomputedText.Params.Builder(paint);
    }

    public static PrecomputedText.Params buildParams(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
