// Stand-in for Mobile Ads' ad-signal collector: the ad unit info (its name), the context, the collection
// options, and the reporter of collection errors (it drops them).
package ads.navigation;

import android.content.Context;

public final class SignalCollector {
    /** The ad unit the signals are collected for. */
    public static final class Info {
        public final String name;

        public Info(String name) {
            this.name = name;
        }
    }

    /** Receives collection errors: code, elapsed milliseconds, cause. */
    public static final class ErrorReporter {
        public void report(int code, long elapsedMillis, Throwable error) {
        }
    }

    public final Info info;
    public final Context context;
    public final Object options;
    public final ErrorReporter errorReporter = new ErrorReporter();

    public SignalCollector(Info info, Context context, Object options) {
        this.info = info;
        this.context = context;
        this.options = options;
    }
}
