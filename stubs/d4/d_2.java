// Stand-in for Google Mobile Ads' NativeAd.
package d4;

public abstract class d_2 {
}
