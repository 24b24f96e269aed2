/*
 * Maps characters to small byte codes for one symbol set. The constructor fills a 256-entry table
 * from each symbol to its 1-based index, encode turns raw bytes into those codes, and comparator
 * orders placements by code rather than by char value.
 */
package alphabet;

import java.util.Comparator;

import app.puzzle.config.Placement;

/**
 * The symbols of one word type. Code 0 is the empty cell; codes 1..symbolCount are the symbols.
 */
public final class Alphabet {
    /** Random source for fill letters (the splash grid). */
    public static final java.util.Random RANDOM = new java.util.Random();
    public final char[] symbols;
    /**
     * Indexed by byte value 0..255; an entry of 0 means the byte is not a symbol.
     */
    public final byte[] codes = new byte[256];

    public Alphabet(String symbols) {
        // The leading NUL puts the first symbol at index 1 and keeps code 0 free, so for "abc" the
        // code of 'b' is 2. Symbols must be below 256 or the table index is out of range.
        this.symbols = ("\0" + symbols).toCharArray();
        for (int i = 1; i < this.symbols.length; i++) {
            codes[this.symbols[i]] = (byte) i;
        }
    }

    public char[] letters() {
        return symbols;
    }

    /** Encodes length raw bytes of src into dst from dstOffset; an unknown byte throws. */
    public void encode(byte[] src, byte[] dst, int dstOffset, int length) {
        for (int i = 0; i < length; i++) {
            // The & 0xff turns the signed byte into 0..255 so that it can index the table.
            byte code = codes[src[i] & 0xff];
            if (code == 0) {
                throw new IllegalArgumentException("Invalid symbol: " + (src[i] & 0xff));
            }
            dst[dstOffset + i] = code;
        }
    }

    /** Orders placements by word in this alphabet's order. */
    public Comparator<Placement> comparator() {
        return (a, b) -> {
            String x = a.word == null ? "" : a.word;
            String y = b.word == null ? "" : b.word;
            for (int i = 0, n = Math.min(x.length(), y.length()); i < n; i++) {
                // Characters outside the alphabet look up 0, so they sort before every symbol.
                int diff = codes[x.charAt(i) & 0xff] - codes[y.charAt(i) & 0xff];
                if (diff != 0) {
                    return diff;
                }
            }
            // When one word is a prefix of the other, the shorter sorts first: "ab" against "abc"
            // gives -1.
            return x.length() - y.length();
        };
    }
}
