package ui;

/**
 * Marks the activity that hosts the selection handlers (PlayPuzzleActivity).
 */
public interface SelectionHost {
}
