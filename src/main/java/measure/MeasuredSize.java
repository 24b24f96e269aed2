/*
 * height can be changed after construction, while rowHeight stays fixed.
 */
package measure;

/** The measured word-list height and its line height. */
public final class MeasuredSize {
    public int height;
    public final int rowHeight;

    public MeasuredSize(int height, int rowHeight) {
        this.height = height;
        this.rowHeight = rowHeight;
    }
}
