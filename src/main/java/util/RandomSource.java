package util;

import java.util.Random;

/** A thread-safe random source, seeded per instance. */
public final class RandomSource extends Random {
}
