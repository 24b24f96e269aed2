/*
 * Streams a raw resource through a 4 KB buffer and splits it into lines one byte at a time; the
 * caller owns the reader and must call close.
 */
package app.store;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a raw resource line by line as bytes; '\r' is dropped and '\n' ends a line. */
public final class ResourceLineReader {
    public final InputStream in;

    public ResourceLineReader(Context context, int resId) {
        in = new BufferedInputStream(context.getResources().openRawResource(resId), 4096);
    }

    /**
     * Copies at most buffer.length bytes of the next line into buffer and returns the line's full
     * length, or -1 at the end of the resource.
     */
    public int readLine(byte[] buffer) throws IOException {
        int length = 0;
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b == '\r') {
                continue;
            }
            // Bytes past the buffer are counted but dropped, so a return value above buffer.length
            // means truncation: a 4-byte buffer and the line abcdef hold abcd and return 6.
            if (length < buffer.length) {
                buffer[length] = (byte) b;
            }
            length++;
        }
        // An empty line returns 0; -1 comes only when the stream ends before a new line starts,
        // and a last line without a newline still returns its length.
        return b == -1 && length == 0 ? -1 : length;
    }

    public void close() throws IOException {
        in.close();
    }
}
