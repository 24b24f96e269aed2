// Stand-in for Crashlytics' CurrentTimeProvider.
package common;

public interface TimeSource {
}
