// Stand-in for Google Mobile Ads' FullScreenContentCallback: f = onAdDismissedFullScreenContent,
// g = onAdFailedToShowFullScreenContent, h = onAdShowedFullScreenContent.
package f;

public abstract class e_2 {

    public void f() {
    }

    public void g() {
    }

    public void h() {
    }
}
