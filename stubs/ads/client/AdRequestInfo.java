// Stand-in for Mobile Ads' loaded-ad information handed to ad listeners.
package ads.client;

public final class AdRequestInfo {
}
