package listener;

/**
 * Told when a view's size changes (BaseScrollView, PuzzleLayout).
 */
public interface Achievement {
    void onSizeChanged(int w, int h, int oldw, int oldh);
}
