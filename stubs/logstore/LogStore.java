// Stand-in for Crashlytics' FileLogStore: onTimestamp = writeToLog, getTag = getLogAsString,
// onReset = deleteLogFile, onStop = closeLogFile.
package logstore;

public interface LogStore {

    void onTimestamp(String name, long value);

    String getTag();

    void onReset();

    void onStop();
}
