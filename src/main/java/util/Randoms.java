/*
 * One Random, created at class load; every caller advances the same sequence.
 */
package util;

import java.util.Random;

/** Shared source of random values (highlight colour seeds of selections). */
public final class Randoms {

    public static final Random random = new Random();

    private Randoms() {
    }
}
