package com.google.android.gms.internal.ads;

/**
 * Reads SVG path data (the app's own tokenizer, placed here by the shrinker): command letters
 * are read by the caller at {@link #r}, numbers by {@link #o()}.
 */
public final class fj0 {

    /** The path data as a char[]. */
    public final Object s;

    /** Read position in {@link #s}. */
    public int r;

    public fj0(String data) {
        s = data.toCharArray();
    }

    /** Skips white space and commas. */
    public void p() {
        final char[] chars = (char[]) s;
        while (r < chars.length && (Character.isWhitespace(chars[r]) || chars[r] == ',')) {
            r++;
        }
    }

    /** Reads the next number, or returns Float.MIN_VALUE (position unchanged) when none follows. */
    public float o() {
        p();
        final char[] chars = (char[]) s;
        int i = r;
        if (i < chars.length && (chars[i] == '-' || chars[i] == '+')) i++;
        final int digitsStart = i;
        boolean dot = false;
        while (i < chars.length && (Character.isDigit(chars[i]) || (chars[i] == '.' && !dot))) {
            dot |= chars[i] == '.';
            i++;
        }
        if (i == digitsStart || (i == digitsStart + 1 && dot)) {
            return Float.MIN_VALUE;
        }
        if (i < chars.length && (chars[i] == 'e' || chars[i] == 'E')) {
            int j = i + 1;
            if (j < chars.length && (chars[j] == '-' || chars[j] == '+')) j++;
            if (j < chars.length && Character.isDigit(chars[j])) {
                while (j < chars.length && Character.isDigit(chars[j])) j++;
                i = j;
            }
        }
        final float value = Float.parseFloat(new String(chars, r, i - r));
        r = i;
        return value;
    }

    /** The text around the read position, for error messages. */
    public String q() {
        final char[] chars = (char[]) s;
        final int from = Math.max(0, r - 10);
        final int to = Math.min(chars.length, r + 10);
        return "at " + r + ": '" + new String(chars, from, to - from) + "'";
    }
}
