// Stand-in for Google Mobile Ads' AdClickListener.
package ads.client;

public interface ClickListener {

    void onClick();
}
