/*
 * Gets the new width and height, followed by the previous ones, in that order.
 */
package listener;

/**
 * Told when a view's size changes (BaseScrollView, PuzzleLayout).
 */
public interface SizeChangedListener {
    void onSizeChanged(int w, int h, int oldw, int oldh);
}
