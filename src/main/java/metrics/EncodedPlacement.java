/*
 * Keeps a placed word as raw bytes in a fixed buffer rather than as a word string, passing null as
 * the word to Placement and reporting its length from the copied byte count. The static cached
 * instance and poolLock let one instance be reused, and data's capacity stays fixed at 20.
 */
package metrics;

import app.puzzle.config.Direction;
import app.puzzle.config.Placement;

public final class EncodedPlacement extends Placement {
    // Single recycled instance, guarded by poolLock.
    public static EncodedPlacement cached;
    public static final Object poolLock = new Object();
    // Fixed-size letter buffer, reused when the instance is recycled.
    public final transient byte[] data = new byte[20];
    public transient int length;

    public EncodedPlacement(byte[] data, int row, int column, Direction direction) {
        // The superclass word is null, so code that needs the letters must read data up to length.
        super(null, row, column, direction);
        // Words longer than the 20-byte buffer make arraycopy throw; length is set from
        // data.length before the copy runs.
        System.arraycopy(data, 0, this.data, 0, length = data.length);
    }

    @Override
    public final int length() {
        return this.length;
    }
}
