// Stand-in for Crashlytics' report UTF-8 charset holder (here r6.s1_2).
package r6;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class s1_2 {

    public static final Charset a = StandardCharsets.UTF_8;

    private s1_2() {
    }
}
