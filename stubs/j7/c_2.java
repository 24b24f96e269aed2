// Stand-in for Firebase's GlobalLibraryVersionRegistrar (here j7.c_2): r = the shared instance.
package j7;

public final class c_2 {

    /**
     * Starts out null and nothing in this stub sets it, unlike
     * GlobalLibraryVersionRegistrar.getInstance, which creates the shared instance on first use.
     */
    public static c_2 r;

    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
