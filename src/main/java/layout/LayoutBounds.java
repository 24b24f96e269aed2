/*
 * Bundles three values fixed at construction; rowMetrics is typed Object, so readers cast it back
 * to MeasuredSize.
 */
package layout;

/** The free area for the grid, and the word list's row metrics (a MeasuredSize). */
public final class LayoutBounds {
    public final int width;
    public final int height;
    public final Object rowMetrics;

    public LayoutBounds(int width, int height, Object rowMetrics) {
        this.width = width;
        this.height = height;
        this.rowMetrics = rowMetrics;
    }
}
