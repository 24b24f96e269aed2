/*
 * Holds three shared Alphabet instances and picks one by WordType, so callers always get the same
 * object for a type.
 */
package alphabet;

import app.puzzle.config.WordType;

/**
 * One shared, immutable alphabet per word type.
 */
public final class AlphabetFactory {
    public static final Alphabet LANGUAGE = new Alphabet("abcdefghijklmnopqrstuvwxyz");
    public static final Alphabet NUMBER = new Alphabet("0123456789");
    public static final Alphabet SHAPE = new Alphabet("ABCDEFGH");

    public static Alphabet forType(WordType type) {
        switch (type) {
            case NUMBER:
                return NUMBER;
            case SHAPE:
                return SHAPE;
            // Every type other than NUMBER and SHAPE gets the lowercase letters; a null type
            // throws in the switch.
            default:
                return LANGUAGE;
        }
    }
}
