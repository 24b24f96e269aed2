// Stand-in for datatransport's EventStoreConfig (here l3.a_2): a = max storage size in
// bytes, e = max inline payload size; f = the defaults (10 MB, 80 KB).
package l3;

public final class a_2 {

    /**
     * Only two settings are kept here, while EventStoreConfig's default also sets load batch size,
     * critical-section timeout and event clean-up age.
     */
    public static final a_2 f = new a_2(10485760L, 81920);

    public final long a;
    public final int e;

    public a_2(long maxStorageSizeInBytes, int maxBlobByteSizePerRow) {
        this.a = maxStorageSizeInBytes;
        this.e = maxBlobByteSizePerRow;
    }
}
