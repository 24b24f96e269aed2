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
     * Each argument is required to be non-null; viewBox supplies the width, height and row height
     * that the grid size is measured against.
     */
    public final WordList wordList;
    public final GridSize size;
    public final Difficulty difficulty;
    public final LayoutBounds viewBox;

    public PuzzleParams(@NonNull WordList wordList, @NonNull GridSize size,
                        @NonNull Difficulty difficulty, @NonNull LayoutBounds viewBox) {
        this.wordList = wordList;
        this.size = size;
        this.difficulty = difficulty;
        this.viewBox = viewBox;
    }
}
