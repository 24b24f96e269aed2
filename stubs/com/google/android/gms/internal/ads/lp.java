// Stand-in for Mobile Ads' click-handling delegate: g = its configuration (g.v = click tracking on);
// a(url, extra, source) records the click (the last one is kept in lastUrl; nothing is sent).
package com.google.android.gms.internal.ads;

public class lp implements np {
    /** The delegate's configuration: v = whether clicks are tracked. */
    public static final class Config {
        public boolean v;
    }

    public final Config g = new Config();
    public String lastUrl;

    public void a(String url, Object extra, int source) {
        lastUrl = url;
    }
}
