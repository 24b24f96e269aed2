/*
 * Shows a fixed decorative word-search board: a static block picks one of three 8×6 letter
 * templates and two pre-found words from the default alphabet group's ordinal. Layout then calls
 * shouldResetGrid, which widens the template along the grid's second index to suit the view's
 * shape and fills free cells with random letters. onDraw relies on the grid and placedWords built
 * there. Touches are handed to the word selection mode with the shared generatorConfig.
 */
package com.jalravan.android.ultimatewordsearch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalravan.android.ultimatewordsearch.SearchDefaults;

import alphabet.Alphabet;
import alphabet.AlphabetFactory;

import app.puzzle.config.Difficulty;
import app.puzzle.config.Direction;
import app.puzzle.config.GridSize;
import app.puzzle.config.PuzzleSpec;
import app.puzzle.config.WordType;

import app.puzzle2.PlacedWord;
import app.puzzle2.SavedPuzzle;

public class SplashPuzzleView extends PuzzleView {

    public static final PlacedWord[] wordEntries = new PlacedWord[2];  // words placed on the template
    public static char[][] layoutTemplate;                         // template of letters to place; 'x' cells are filled with random letters
    /**
     * Used only by onTouchEvent, paired with wordEntries[0].
     */
    public static final SavedPuzzle generatorConfig;

    static {
        // Ordinal 1 and 2 pick their own templates; any other ordinal falls to the default one.
        switch (SearchDefaults.defaultGroup.ordinal()) {
            case 1:
                layoutTemplate = new char[][]{{'x', 'x', 'x', 'x', 'x', 'x'}, {'x', 'n', 'x', 'x', 'x', 'h'},
                                    {'x', 'u', 'x', 'x', 'c', 'x'}, {'x', 'm', 'x', 'r', 'x', 'x'},
                                    {'x', 'b', 'a', 'x', 'x', 'x'}, {'x', 'e', 'x', 'x', 'x', 'x'},
                                    {'s', 'r', 'x', 'x', 'x', 'x'}, {'x', 'x', 'x', 'x', 'x', 'x'}};
                wordEntries[0] = new PlacedWord("number", 1, 1, Direction.E);
                wordEntries[1] = new PlacedWord("search", 6, 0, Direction.SW);
                break;
            case 2:
                layoutTemplate = new char[][]{{'x', 'x', 'x', 'x', 'x', 'x'}, {'s', 'x', 's', 'x', 'x', 'x'},
                        {'x', 'e', 'h', 'x', 'x', 'x'}, {'x', 'x', 'a', 'x', 'x', 'x'},
                        {'x', 'x', 'p', 'r', 'x', 'x'}, {'x', 'x', 'e', 'x', 'c', 'x'},
                        {'x', 'x', 'x', 'x', 'x', 'h'}, {'x', 'x', 'x', 'x', 'x', 'x'}};
                wordEntries[0] = new PlacedWord("shape", 1, 2, Direction.E);
                wordEntries[1] = new PlacedWord("search", 1, 0, Direction.SE);
                break;
            default:
                layoutTemplate = new char[][]{{'x', 'x', 'x', 'x', 'x', 'x'}, {'s', 'x', 'x', 'x', 'x', 'x'},
                        {'x', 'e', 'x', 'w', 'x', 'x'}, {'x', 'x', 'a', 'o', 'x', 'x'},
                        {'x', 'x', 'x', 'r', 'x', 'x'}, {'x', 'x', 'x', 'd', 'c', 'x'},
                        {'x', 'x', 'x', 'x', 'x', 'h'}, {'x', 'x', 'x', 'x', 'x', 'x'}};
                wordEntries[0] = new PlacedWord("word", 2, 3, Direction.E);
                wordEntries[1] = new PlacedWord("search", 1, 0, Direction.SE);
        }

        wordEntries[0].found = true;
        wordEntries[1].found = true;

        // get puzzle config
        generatorConfig = new SavedPuzzle(
                new PuzzleSpec(10, 10, GridSize.SIZE_2, Difficulty.LEVEL_2, WordType.LANGUAGE, 5, 20, false));
    }

    /**
     * Stays all null until the first shouldResetGrid, so onDraw skips null entries.
     */
    public final PlacedWord[] placedWords = new PlacedWord[2]; // word entries offset to the current grid

    /**
     * Indexed [x][y]: the first index runs across the width and the second down the height. Null
     * until the first shouldResetGrid.
     */
    public char[][] grid;


    public SplashPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Returns false and keeps the current letters when the required size matches the existing
     * grid. Otherwise it rebuilds the grid and placedWords and returns true.
     */
    @Override
    public final boolean shouldResetGrid(int w, int h) {
        final int contentW = w - getPaddingLeft() - getPaddingRight();
        final int contentH = h - getPaddingTop() - getPaddingBottom();
        final char[][] template = layoutTemplate;
        final int numRows = template.length;
        final int templateColumns = template[0].length;

        // Extra cells along the second grid dimension needed to keep the letter cells square
        final float extraRows = Math.max(0.0F, (float) numRows * contentH / contentW - templateColumns);
        int numExtra = (int) Math.ceil(extraRows);
        final int numExtraFloor = (int) extraRows;
        // Round up or down, whichever gives the aspect ratio closest to the view's
        final float aspect = (float) contentW / contentH;
        // Keeps the rounded-up count unless rounding down gives a strictly closer aspect. For
        // example, with content 400×620, extraRows = 8·620/400 − 6 = 6.4. The aspect is 0.645,
        // against 8/13 ≈ 0.615 for 7 extra and 8/12 ≈ 0.667 for 6 extra, so 6 is chosen.
        if (!(Math.abs(aspect - (float) numRows / (numExtra + templateColumns))
                <= Math.abs(aspect - (float) numRows / (numExtraFloor + templateColumns)))) {
            numExtra = numExtraFloor;
        }
        final int numColumns = templateColumns + numExtra;
        if (grid != null && grid.length == numRows && grid[0].length == numColumns) {
            return false;
        }

        // offset the word as required by extra rows so it is vertically centered
        int offset = numExtra / 2;
        // Each entry is a new PlacedWord shifted by offset, so the static wordEntries keep their
        // template positions across resizes.
        for (int i = 0; i < placedWords.length; i++) {
            PlacedWord entry = new PlacedWord(wordEntries[i]);

            entry.column += offset;   // offset y
            placedWords[i]=entry;
        }
        // create new puzzle grid
        grid = new char[numRows][numColumns];
        Alphabet alphabet = AlphabetFactory.forType(SearchDefaults.defaultGroup);
        // Here row walks the second index and col the first. The template sits in the band
        // [offset, offset + templateColumns), and cells outside that band get random letters.
        for (int row = 0; row < numColumns; row++) {
            for (int col = 0; col < numRows; col++) {
                // Fill puzzle grid
                if (row>=offset&&row<offset+templateColumns) {
                    grid[col][row] = template[col][row-offset];
                    if (grid[col][row]=='x'){
                        // 1 + nextInt(length − 1) gives an index from 1 to length − 1, so
                        // letters()[0] is never chosen.
                        final byte index = (byte) (1 + Alphabet.RANDOM.nextInt(alphabet.letters().length - 1));
                        grid[col][row] = alphabet.letters()[index];
                    }
                }else{
                    final byte index = (byte) (1 + Alphabet.RANDOM.nextInt(alphabet.letters().length - 1));
                    grid[col][row] = alphabet.letters()[index];
                }
            }
        }

        return true;
    }



    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas); // bg drawable
        // Nothing is drawn beyond the background until shouldResetGrid has built the grid.
        if (grid == null) return;
        final int checkpoint = canvas.save();
        canvas.translate(gridRect.left, gridRect.top);
        // Word highlights go down before the letters so the letters draw on top. Both are offset
        // to gridRect's origin.
        for (PlacedWord word : placedWords) {
            if (word != null) {
                drawCell(canvas, word, false, null);
            }
        }

        drawLetters(canvas, getDrawableGrid(), getPuzzleWidth(), getPuzzleHeight());
        canvas.restoreToCount(checkpoint);
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Passes the unshifted template entry and fixed zero arguments with the event's masked
        // action. The event is consumed even when disabled or when no selection mode is set.
        if (isEnabled() && getWordSelectionMode() != null) getWordSelectionMode().onSelectionEvent(generatorConfig, wordEntries[0], 0, 0, true, 0.0F, event.getActionMasked());
        return true;
    }

    @Override
    public void setVisibility(int vis) {
        // give each placed word a new random seed when the view becomes visible
        final int oldVis = getVisibility();
        // Only a change into VISIBLE reseeds, so repeated VISIBLE calls keep the current
        // highlight.
        if ((vis == View.VISIBLE) && (oldVis != View.VISIBLE)) {
            for (PlacedWord entry : placedWords) {
                if (entry != null) {
                    entry.highlight = PlacedWord.RANDOM.nextInt();
                }
            }
        }
        super.setVisibility(vis);
    }

    @Override
    public char[][] getPuzzleGrid() {
        return grid;
    }

    @Override
    public int getPuzzleHeight() {
        // The second grid index, for example 12 after the resize traced above. Returns 0 before
        // any grid exists.
        return grid != null ? grid[0].length : 0;
    }

    @Override
    public int getPuzzleWidth() {
        // The first grid index, which is the template's 8.
        return grid != null ? grid.length : 0;
    }


}
