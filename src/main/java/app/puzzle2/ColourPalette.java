package app.puzzle2;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Palette of highlight colours with a set contrast against a base colour.
 */
public final class ColourPalette {
    public static final float[] HUES = {
            0f, 30f, 60f, 75f, 135f, 180f, 225f, 270f, 300f, 330f,
    };
    public static final int HUE_COUNT = HUES.length;
    public final int[] colours;
    public final int greyColour;

    public ColourPalette(int baseColor) {
        // Forces full alpha so contrast is measured against an opaque base.
        int opaqueBase = baseColor | 0xFF000000; // base is opaque

        float[] hslBuffer = new float[3];

        int colourCount = HUE_COUNT;
        int[] colours = new int[colourCount];

        // A base with luminance below 0.5 gets the same saturation and lightness for every hue.
        boolean darkBase = ColorUtils.calculateLuminance(opaqueBase) < 0.5;
        for (int k = 0; k < colourCount; k++) {
            float hue = HUES[k];
            hslBuffer[0] = hue;
            if (darkBase) {
                hslBuffer[1] = 0.8f; hslBuffer[2] = 0.6f;
            } else if (hue >= 65f && hue <= 265f) {
                hslBuffer[1] = 0.65f; hslBuffer[2] = 0.6f;
            } else {
                hslBuffer[1] = 0.9f; hslBuffer[2] = 0.5f;
            }

            // HSL to RGB.
            float saturation = hslBuffer[1];
            float lightness = hslBuffer[2];
            // Standard HSL to RGB: for hue 0, saturation 0.9, lightness 0.5, chroma is 0.9, lum
            // 0.05 and x 0, giving RGB 242, 13, 13.
            float chroma = (1f - Math.abs(2f * lightness - 1f)) * saturation;
            float lum = lightness - chroma * 0.5f;
            float x = chroma * (1f - Math.abs((hue / 60f) % 2f - 1f));
            int r, g, b;
            // Hue / 60 picks the sector; the largest hue, 330, falls in sector 5, so the default
            // case never runs for HUES.
            switch ((int) hue/60) {
                case 0: r = Math.round((chroma + lum) * 255f); g = Math.round((x + lum) * 255f); b = Math.round((lum) * 255f); break;
                case 1: r = Math.round((x + lum) * 255f); g = Math.round((chroma + lum) * 255f); b = Math.round((lum) * 255f); break;
                case 2: r = Math.round((lum) * 255f); g = Math.round((chroma + lum) * 255f); b = Math.round((x + lum) * 255f); break;
                case 3: r = Math.round((lum) * 255f); g = Math.round((x + lum) * 255f); b = Math.round((chroma + lum) * 255f); break;
                case 4: r = Math.round((x + lum) * 255f); g = Math.round((lum) * 255f); b = Math.round((chroma + lum) * 255f); break;
                case 5:
                case 6: r = Math.round((chroma + lum) * 255f); g = Math.round((lum) * 255f); b = Math.round((x + lum) * 255f); break;
                default: r = g = b = 0; break;
            }
            colours[k] = withContrast(Color.rgb(Math.max(0, Math.min(255, r)), Math.max(0, Math.min(255, g)), Math.max(0, Math.min(255, b))), opaqueBase);
        }

        this.colours = colours;
        this.greyColour = withContrast(0xFF808080, opaqueBase);
    }

    /**
     * Gives {@code foreground} the alpha at which its contrast ratio against {@code background}
     * comes close to the target ratio, found by a binary search over the alpha values 16 to 159.
     *
     * @param foreground Colour whose RGB channels are kept.
     * @param background Opaque background colour.
     * @return {@code foreground} with the found alpha.
     * @throws IllegalArgumentException if {@code background} is translucent.
     */
    public static int withContrast(int foreground, int background) {
        // Darker backgrounds get the higher target ratio, 1.7 against 1.45.
        double targetContrast = ColorUtils.calculateLuminance(background) < 0.5 ? 1.7 : 1.45;

        // Alpha is searched from 16 to 159; the first probe is (16 + 159) / 2 = 87.
        int min = 0b0001_0000, max = 0b1001_1111, value, entry;
        do {
            // Calculation of the binary search midpoint.
            value = (min + max) / 2;

            // Keeps the foreground's RGB and replaces only its alpha.
            entry = value<<24 | (0x00FF_FFFF & foreground);
            // Determine real contrast between the foreground and background.
            int baseColour = ColorUtils.compositeColors(entry, background);
            if (Color.alpha(background) != 0xFF)
                throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
            if (Color.alpha(baseColour) < 0xFF)
                baseColour = ColorUtils.compositeColors(baseColour, background);
            // Contrast ratio (L1 + 0.05) / (L2 + 0.05) with L1 the lighter luminance; it is always
            // at least 1.
            double l1 = Math.max(ColorUtils.calculateLuminance(baseColour), ColorUtils.calculateLuminance(background)) + 0.05,
                    l2 = Math.min(ColorUtils.calculateLuminance(baseColour), ColorUtils.calculateLuminance(background)) + 0.05;
            double observedContrast = l1 / l2;

            // If the observed contrast is within threshold, finish. Otherwise, search lower or higher alphas.
            if (Math.abs(targetContrast - observedContrast) <= 0.05)
                break;
            else if (observedContrast > targetContrast)
                max = value - 1;
            else
                min = value + 1;
        } while (min < max);
        // When no alpha lands within 0.05 of the target, the last probed alpha is returned.
        return entry;
    }

}
