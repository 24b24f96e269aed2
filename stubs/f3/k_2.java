// Stand-in for datatransport's EncodedPayload (here f3.k_2): a = encoding, b = bytes.
package f3;

public final class k_2 {

    public final c3.a_2 a;
    public final byte[] b;

    public k_2(c3.a_2 encoding, byte[] bytes) {
        this.a = encoding;
        this.b = bytes;
    }
}
