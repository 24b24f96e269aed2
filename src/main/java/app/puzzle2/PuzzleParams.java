package app.puzzle2;

import androidx.annotation.NonNull;

import app.puzzle.config.Difficulty;
import app.puzzle.config.GridSize;
import app.puzzle.session.WordList;
import layout.LayoutBounds;

/**
 * Basic dimensions of a puzzle to generate.
 */
public final class PuzzleParams {
    /**
     * Each argument is required to be non-null; wordList supplies the width, height and row height
     * that the grid size is measured against.
     */
    public final WordList sourceConfig;
    public final GridSize size;
    public final Difficulty difficulty;
    public final LayoutBounds wordList;

    public PuzzleParams(@NonNull WordList sourceConfig, @NonNull GridSize size,
                        @NonNull Difficulty difficulty, @NonNull LayoutBounds wordList) {
        this.sourceConfig = sourceConfig;
        this.size = size;
        this.difficulty = difficulty;
        this.wordList = wordList;
    }
}
