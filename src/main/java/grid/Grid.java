/*
 * Holds the fixed spec and a letter array sized spec.width by spec.height, in which every cell
 * starts as '\0'; placements grows as words are added, and getWordCount is its size.
 */
package grid;

import java.util.ArrayList;

import app.puzzle.config.PuzzleSpec;

/**
 * A puzzle grid: its spec, its letters indexed [x][y] ('\0' for an empty cell) and its placed
 * words.
 */
public abstract class Grid {
    public final PuzzleSpec spec;
    public final char[][] letters;
    public final ArrayList placements = new ArrayList();

    public Grid(PuzzleSpec spec) {
        this.spec = spec;
        this.letters = new char[spec.width][spec.height];
    }

    public int getWordCount() {
        return placements.size();
    }
}
