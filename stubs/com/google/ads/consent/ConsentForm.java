// Stand-in for the Google consent SDK's com.google.ads.consent.ConsentForm, under the names
// the files use: g = load, h = show; Builder g = withListener, h/i = the ads options. The form is
// served from the network in the real SDK, so here it never loads: load reports an error.
package com.google.ads.consent;

import android.content.Context;
import java.net.URL;

public final class ConsentForm {

    private final ConsentFormListener listener;

    public ConsentForm(Builder builder) {
        this.listener = builder.listener;
    }

    public void g() {
        if (listener != null) {
            listener.b();
        }
    }

    public void h() {
    }

    public static final class Builder {
        private ConsentFormListener listener;

        /**
         * Context and privacy URL are ignored here; the SDK's Builder keeps them for loading the
         * form.
         */
        public Builder(Context context, URL privacyUrl) {
        }

        public Builder g(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder h() {
            return this;
        }

        public Builder i() {
            return this;
        }
    }
}
