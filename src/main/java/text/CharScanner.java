/*
 * Steps backwards through a text. previousDirectionality reads the character before index, moves
 * index back over it and returns its directionality. It uses the table, filled once at class load,
 * for chars below 1792 and calls Character.getDirectionality otherwise.
 */
package text;

/**
 * Walks a text one character (or surrogate pair) at a time and reports the bidi directionality of
 * each, with a lookup table for the characters below 1792.
 */
public final class CharScanner {
    public static final byte[] DIRECTIONALITY = new byte[1792];

    static {
        for (int i = 0; i < 1792; i++) {
            DIRECTIONALITY[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int textLength;
    public int index;
    public char current;

    public CharScanner(CharSequence text) {
        this.text = text;
        this.textLength = text.length();
    }

    /**
     * Steps back over the character before index and returns its directionality.
     */
    public byte previousDirectionality() {
        // index must be above 0 here, and it starts at 0.
        current = text.charAt(index - 1);
        if (Character.isLowSurrogate(current)) {
            int codePoint = Character.codePointBefore(text, index);
            // For a high-low pair index drops by 2: index 5 with a pair at 3 and 4 becomes 3. A
            // lone low surrogate counts as one char.
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        return current < 1792 ? DIRECTIONALITY[current] : Character.getDirectionality(current);
    }
}
