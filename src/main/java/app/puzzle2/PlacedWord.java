/*
 * Holds one word placement of the puzzle and turns it into the JSON object that
 * SavedPuzzle.fromJson reads back; its constructors pass straight to BasePlacement.
 */
package app.puzzle2;

import app.puzzle.config.Direction;
import app.puzzle.config.Placement;
import placement.BasePlacement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data on the word that was placed in the puzzle grid.
 */
public final class PlacedWord extends BasePlacement {
    public static final int DEFAULT_FLAGS = 0;
    /** Random source for highlight colour seeds: the shared one. */
    public static final java.util.Random RANDOM = util.Randoms.random;

    public PlacedWord() {
    }

    public PlacedWord(String word, int x, int y, Direction direction) {
        super(word, x, y, direction);
    }

    public PlacedWord(Placement other) {
        super(other);
    }

    public PlacedWord(PlacedWord other) {
        super(other);
    }

    /**
     * Writes row as "x" and column as "y"; a null word is left out, which fromJson reads back as
     * null, and a JSONException ends the writing early, returning the keys put so far.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            String word = this.word;
            if (word != null) {
                json.put("word", word);
            }
            json.put("x", this.row);
            json.put("y", this.column);
            json.put("direction", this.direction.name());
            json.put("isFound", this.found);
            json.put("highlightColour", highlight);
        } catch (JSONException ignore) {
        }
        return json;
    }
}
