// Stand-in for Crashlytics' ImmutableList (here r6.t1_2).
package r6;

import java.util.Collections;
import java.util.List;

public final class t1_2 {

    public final List list;

    public t1_2(List list) {
        this.list = Collections.unmodifiableList(list);
    }
}
