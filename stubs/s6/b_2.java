// Stand-in for Crashlytics' report JSON ObjectParser (here s6.b_2): e = parse.
package s6;

import android.util.JsonReader;

import java.io.IOException;

public interface b_2 {

    Object e(JsonReader reader) throws IOException;
}
