/*
 * Holds a placed word with its starting row, column and direction, compared by value across all
 * four fields; the class is abstract, so only subclasses are created.
 */
package app.puzzle.config;

import java.util.Objects;

public abstract class Placement {
    public String word;
    public int row;
    public int column;
    public Direction direction;

    public Placement() {
    }

    public Placement(String word, int row, int column, Direction direction) {
        this.word = word;
        this.row = row;
        this.column = column;
        this.direction = direction;
    }

    /**
     * Copies the four fields directly, so the copy shares the same word and direction references.
     */
    public Placement(Placement other) {
        word = other.word;
        row = other.row;
        column = other.column;
        direction = other.direction;
    }

    public int length() {
        return word == null ? 0 : word.length();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        // Any Placement subclass may equal another with the same four fields, since the check is
        // instanceof Placement rather than class identity.
        if (!(obj instanceof Placement other)) return false;
        return Objects.equals(word, other.word) && row == other.row &&
                column == other.column && direction == other.direction;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        result = 31 * result + row;
        result = 41 * result + column;
        result = 61 * result + (direction != null ? direction.ordinal() : -1);
        result = 71 * result + (word != null ? word.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "['" + word + "' " + direction + " (" + row + ", " + column + ")]";
    }
}
