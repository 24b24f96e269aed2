// Stand-in for the Crashlytics report File value (here r6.b0_2).
package r6;

public final class b0_2 {

    public final String filename;
    public final byte[] contents;

    public b0_2(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }
}
