// Stand-in for Firebase encoders' ObjectEncoderContext: a(field, value) = add(FieldDescriptor, Object).
package y6;

import java.io.IOException;

public interface d_2 {
    d_2 a(b_2 field, Object value) throws IOException;
}
