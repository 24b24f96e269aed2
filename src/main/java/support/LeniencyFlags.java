/*
 * Packs one lenient flag per division into a long and sets dirty whenever a flag actually changes.
 */
package support;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;

/** One bit per (size, difficulty): set when that division uses the lenient target densities. */
public final class LeniencyFlags {
    public long flags;
    public boolean dirty;

    public LeniencyFlags(long flags) {
        this.flags = flags;
    }

    public void setLenient(GridSize size, Difficulty difficulty, boolean lenient) {
        // The bit index is the size ordinal plus the difficulty ordinal times
        // Difficulty.LEVEL_COUNT. Java takes long shift distances mod 64, so every index must stay
        // below 64 to get its own bit.
        long bit = 1L << (size.ordinal() + difficulty.ordinal() * Difficulty.LEVEL_COUNT);
        long updated = lenient ? flags | bit : flags & ~bit;
        // Setting a flag to the value it already has leaves dirty as it was.
        if (updated != flags) {
            flags = updated;
            dirty = true;
        }
    }
}
