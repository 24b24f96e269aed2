// Stand-in for Firebase encoders' ObjectEncoder: a(value, context) = encode(value, ObjectEncoderContext).
package y6;

import java.io.IOException;

public interface c_2 {
    void a(Object value, Object context) throws IOException;
}
