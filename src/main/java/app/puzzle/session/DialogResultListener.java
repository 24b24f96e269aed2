package app.puzzle.session;

/** Marks a word-list load task that takes progress reports while words are read. */
public interface DialogResultListener {
}
