package app.puzzle2;

/** Marks an object that background puzzle tasks deliver their results to. */
public interface PuzzleListener {
}
