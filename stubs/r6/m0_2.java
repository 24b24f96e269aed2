// Stand-in for the Crashlytics report Thread builder (here r6.m0_2): a = name,
// b = importance, c = frames; c() = build.
package r6;

public final class m0_2 {

    public String a;
    public int b;
    public t1_2 c;

    public Object c() {
        // No field is checked here, unlike the generated Crashlytics builder, which throws
        // IllegalStateException when a required property is unset.
        return new Object[] {a, b, c};
    }
}
