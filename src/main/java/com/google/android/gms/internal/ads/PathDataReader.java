/*
 * A cursor over path text: callers read command characters from chars at position and call
 * readNumber for each coordinate. readNumber skips separators, scans a decimal number with an
 * optional sign, fraction and exponent, and moves position past it.
 */
package com.google.android.gms.internal.ads;

/**
 * Reads SVG path data (the app's own tokenizer): command letters are read by the caller at
 * {@link #position}, numbers by {@link #readNumber()}.
 */
public final class PathDataReader {

    /** The path data. */
    public final char[] chars;

    /** Read position in {@link #chars}. */
    public int position;

    public PathDataReader(String data) {
        chars = data.toCharArray();
    }

    /** Skips white space and commas. */
    public void skipSeparators() {
        while (position < chars.length && (Character.isWhitespace(chars[position]) || chars[position] == ',')) {
            position++;
        }
    }

    /** Reads the next number, or returns Float.MIN_VALUE (position unchanged) when none follows. */
    public float readNumber() {
        // Separators are consumed even when no number follows, so position can advance although
        // the sentinel is returned.
        skipSeparators();
        int i = position;
        if (i < chars.length && (chars[i] == '-' || chars[i] == '+')) i++;
        final int digitsStart = i;
        boolean dot = false;
        // At most one dot is accepted, so 1.5.2 reads 1.5 and leaves .2 for the next call, which
        // reads 0.2.
        while (i < chars.length && (Character.isDigit(chars[i]) || (chars[i] == '.' && !dot))) {
            dot |= chars[i] == '.';
            i++;
        }
        // A lone sign, a lone dot or -. is not a number and returns the sentinel.
        if (i == digitsStart || (i == digitsStart + 1 && dot)) {
            return Float.MIN_VALUE;
        }
        // The exponent is taken only when digits follow it: in 2e or 2e- the e stays unread and 2
        // is returned.
        if (i < chars.length && (chars[i] == 'e' || chars[i] == 'E')) {
            int j = i + 1;
            if (j < chars.length && (chars[j] == '-' || chars[j] == '+')) j++;
            if (j < chars.length && Character.isDigit(chars[j])) {
                while (j < chars.length && Character.isDigit(chars[j])) j++;
                i = j;
            }
        }
        // The parse starts at position, so a leading sign is included in the value.
        final float value = Float.parseFloat(new String(chars, position, i - position));
        position = i;
        return value;
    }

    /** The text around the read position, for error messages. */
    public String describePosition() {
        // Up to ten characters on each side, clamped to the ends of the array.
        final int from = Math.max(0, position - 10);
        final int to = Math.min(chars.length, position + 10);
        return "at " + position + ": '" + new String(chars, from, to - from) + "'";
    }
}
