/*
 * Holds a playable puzzle: the letter grid and word placements from the Grid base, plus play
 * state. It is built either from a generated Board or from the JSON that toJson writes. markFound
 * records each found word, keeps foundCount, the lazy found list and word index in step, and stops
 * the timer once every placement is found. Elapsed time is a banked total plus the span since
 * startTime while the timer runs.
 */
package app.puzzle2;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alphabet.AlphabetFactory;
import app.puzzle.config.Difficulty;
import app.puzzle.config.Direction;
import app.puzzle.config.GridSize;
import app.puzzle.config.Placement;
import app.puzzle.config.PuzzleSpec;
import app.puzzle.config.WordType;
import grid.Grid;
import metrics.Board;
import placement.BasePlacement;

/**
 * Puzzle grid with its placed words, the elapsed play time and the words found so far.
 */
public final class SavedPuzzle extends Grid {
    /**
     * -1 means the timer is not running; otherwise an uptimeMillis reading whose span stopTimer
     * and getElapsedTime add to elapsedTime.
     */
    public transient long startTime = -1L;
    /**
     * Built on the first getFoundWords call from placements already marked found.
     */
    public transient ArrayList<BasePlacement> foundWords;
    /**
     * Maps each word to its placement, built on the first markFound; with duplicate words the
     * later placement wins, so only it can be found by that word.
     */
    public transient HashMap<String, BasePlacement> wordIndex;
    public transient final StringBuilder builder = new StringBuilder(32);
    /**
     * Must equal the number of placements with found set; isSolved compares it with the placement
     * count.
     */
    public transient int foundCount;
    public long elapsedTime;
    public boolean timed;

    public SavedPuzzle(PuzzleSpec spec) {
        super(spec);
    }

    public SavedPuzzle(Board board) {
        super(board.spec);
        PuzzleSpec spec = this.spec;
        // Copy grid data.
        int width = spec.width;
        // The grid is indexed [width][height]: each of the width rows copies spec.height letters,
        // so both arrays need at least that shape.
        char[][] srcCells = board.letters;
        char[][] destCells = this.letters;
        for (int row = 0; row < width; row++) {
            System.arraycopy(srcCells[row], 0, destCells[row], 0, spec.height);
        }
        // Copy word placement data.
        List<? extends Placement> srcPlacements = (List) board.placements;
        // Placements are converted to PlacedWord so toJson can cast each one back.
        List<PlacedWord> destPlacements = (List) this.placements;
        destPlacements.clear();
        for (Placement placement : srcPlacements) {
            PlacedWord placedWord = new PlacedWord(placement);
            destPlacements.add(placedWord);
        }
        // Sort the placements with the comparator of the word type's alphabet.
        var sorting = AlphabetFactory.forType(spec.wordType);
        Collections.sort(destPlacements, sorting.comparator());
    }

    /**
     * Restores a puzzle from its JSON form.
     *
     * @return non-null {@link SavedPuzzle} instance.
     * @throws JSONException if a required property is missing or malformed.
     */
    @NonNull
    public static SavedPuzzle fromJson(@NonNull JSONObject json) throws JSONException {
        int width = json.getInt("width");
        int height = json.getInt("height");
        GridSize size = GridSize.valueOf(json.getString("size"));
        Difficulty level = Difficulty.valueOf(json.getString("difficulty"));
        // A missing wordType falls back to LANGUAGE, and the min and max dimensions are fixed at 5
        // and 20 with leniency off, since the JSON does not store them.
        WordType wordType = json.has("wordType") ? WordType.valueOf(json.getString("wordType")) : WordType.LANGUAGE;
        var spec = new PuzzleSpec(width, height, size, level, wordType, 5, 20, false);
        var puzzle = new SavedPuzzle(spec);
        puzzle.elapsedTime = json.getLong("elapsedTime");
        // An absent isUntimed means timed.
        puzzle.timed = !json.optBoolean("isUntimed", false);

        {   // Get placement data.
            JSONArray serializedPlacements = json.getJSONArray("placements");
            int foundCount = 0;
            for (int k = 0, count = serializedPlacements.length(); k < count; k++) {
                JSONObject entry = serializedPlacements.getJSONObject(k);
                int flags = PlacedWord.DEFAULT_FLAGS;
                String word = entry.has("word") ? entry.getString("word") : null;
                int x = entry.getInt("x");
                int y = entry.getInt("y");
                Direction direction = Direction.valueOf(entry.getString("direction"));
                boolean isFound = entry.getBoolean("isFound");
                int highlight = entry.getInt("highlightColour");
                BasePlacement placement = new PlacedWord(word, x, y, direction);
                // foundCount is rebuilt from the isFound flags so isSolved holds for the restored
                // puzzle.
                if (isFound) {
                    foundCount++;
                }
                placement.found = isFound;
                placement.highlight = highlight;
                ((List<BasePlacement>) puzzle.placements).add(placement);
            }
            puzzle.foundCount = foundCount;
        }

        // Get grid data.
        JSONArray serializedGridRows = json.getJSONArray("grid");
        {
            char[][] grid = puzzle.letters;
            for (int k = 0; k < width; k++) {
                String gridRow = serializedGridRows.getString(k);
                // Each string fills row k from index 0; a shorter one leaves the rest of the row
                // unchanged, a longer one throws IndexOutOfBoundsException, and fewer than width
                // strings throws JSONException.
                gridRow.getChars(0, gridRow.length(), grid[k], 0);
            }
        }
        return puzzle;
    }

    /**
     * The JSON form that {@link #fromJson} reads back; the elapsed time includes a running span.
     */
    @NonNull
    public final JSONObject toJson() {
        PuzzleSpec spec = this.spec;
        JSONObject json = new JSONObject();
        try {
            json.put("width", spec.width);
            json.put("height", spec.height);
            json.put("size", spec.size.name());
            json.put("difficulty", spec.difficulty.name());
            json.put("wordType", spec.wordType.name());
            json.put("elapsedTime", getElapsedTime());
            json.put("isUntimed", !timed);
            JSONArray placements = new JSONArray();
            for (Object placement : this.placements) {
                // The cast needs each placement to be a PlacedWord, as the Board constructor and
                // fromJson add.
                placements.put(((PlacedWord) placement).toJson());
            }
            json.put("placements", placements);
            JSONArray grid = new JSONArray();
            // Rows are written in the same width-first order that fromJson reads back with
            // getChars.
            for (char[] column : letters) {
                grid.put(new String(column));
            }
            json.put("grid", grid);
        } catch (JSONException ignore) {
        }
        return json;
    }

    /**
     * placement supplies position, direction and highlight, while word picks the target; returns
     * false for an unknown or already found word.
     */
    public final boolean markFound(BasePlacement placement, String word, boolean validateMode) {
        // Lazily initialize word index.
        if (wordIndex == null) {
            List<BasePlacement> placements = (List<BasePlacement>) this.placements;
            wordIndex = new HashMap<>(placements.size());
            for (BasePlacement item : placements) {
                wordIndex.put(item.word, item);
            }
        }

        BasePlacement basePlacement = wordIndex.get(word);
        if (basePlacement == null || basePlacement.found) {
            return false;
        }

        if (validateMode) {
            // Mark the word from its last letter in the opposite direction.
            int wordLength = placement.length();
            // From the last letter: a word of length 5 at row (x) 2 with dx 1 gives row 6; length
            // 0 gives -1.
            int markerRow = wordLength == 0 ? -1 : placement.row + (wordLength - 1) * placement.direction.dx;
            basePlacement.row = markerRow;
            int markerColumn = wordLength == 0 ? -1 : placement.column + (wordLength - 1) * placement.direction.dy;
            basePlacement.column = markerColumn;
            // E.g. direction ordinal 1 becomes (1 + 4) % 8 = 5, and ordinal 6 becomes 2.
            int markerDirection = (placement.direction.ordinal() + 4) % 8;
            basePlacement.direction = Direction.VALUES[markerDirection];
        } else {
            basePlacement.row = placement.row;
            basePlacement.column = placement.column;
            basePlacement.direction = placement.direction;
        }
        basePlacement.highlight = placement.highlight;
        foundCount++;
        // The list is fetched before found is set: if getFoundWords builds it here, this placement
        // is not yet marked and so is added only once.
        getFoundWords().add(basePlacement);
        basePlacement.found = true;
        // Solving stops the timer, banking the last span into elapsedTime.
        if (isSolved()) {
            stopTimer();
        }
        return true;
    }

    public final long getElapsedTime() {
        long result = elapsedTime;
        if (startTime != -1L) {
            // uptimeMillis does not advance in deep sleep, and the max guard drops a negative
            // span.
            result += Math.max(0L, SystemClock.uptimeMillis() - startTime);
        }
        return result;
    }

    public final float getWordsPerMinute() {
        long time = getElapsedTime();
        // E.g. 6 words in 180000 ms give 6 / 3 = 2.0 per minute; zero elapsed time gives 0 rather
        // than dividing by zero.
        return time > 0L ? (float) foundCount / ((float) time / 60000f) : 0f;
    }

    public final boolean isStopped() {
        // A solved puzzle with its timer stopped is not counted as stopped.
        return startTime == -1L && !isSolved();
    }

    /**
     * Tells if all the target words of the puzzle have been found.
     */
    public final boolean isSolved() {
        // With no placements the puzzle counts as solved at once.
        return foundCount == ((List<BasePlacement>) placements).size();
    }

    /**
     * Returns the lazily built {@link #foundWords} list.
     *
     * @return the non-null list of found words.
     */
    public final ArrayList<BasePlacement> getFoundWords() {
        // Lazily initialize the found words list.
        if (foundWords == null) {
            List<BasePlacement> placements = (List<BasePlacement>) this.placements;
            foundWords = new ArrayList<>(placements.size());
            for (BasePlacement basePlacement : placements) {
                // Only placements already found when the list is first built are included; later
                // ones are added by markFound.
                if (basePlacement.found)
                    foundWords.add(basePlacement);
            }
        }
        return foundWords;
    }

    public final void stopTimer() {
        // Calling this again while stopped changes nothing.
        if (startTime != -1L) {
            elapsedTime += Math.max(0L, SystemClock.uptimeMillis() - startTime);
            startTime = -1L;
        }
    }
}
