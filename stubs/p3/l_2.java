// Stand-in for Google Mobile Ads' LoadAdError.
package p3;

public final class l_2 {

    public final String message;

    public l_2(String message) {
        this.message = message;
    }
}
