/*
 * Adds a found flag and a highlight value to Placement, with constructors for an empty, a
 * described and a copied placement.
 */
package placement;

import app.puzzle.config.Direction;
import app.puzzle.config.Placement;

/** A placement that can be found, with the colour seed of its highlight. */
public abstract class BasePlacement extends Placement {
    public boolean found;
    public int highlight;

    public BasePlacement() {
    }

    public BasePlacement(String word, int row, int column, Direction direction) {
        super(word, row, column, direction);
    }

    public BasePlacement(Placement other) {
        super(other);
        // Only a BasePlacement source passes on its found flag and highlight; copying a plain
        // Placement leaves false and 0.
        if (other instanceof BasePlacement base) {
            found = base.found;
            highlight = base.highlight;
        }
    }
}
