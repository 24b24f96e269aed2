// Stand-in for Crashlytics' SettingsJsonTransform.
package settings;

import common.TimeSource;
import org.json.JSONObject;

public interface SettingsParser {

    Settings createConfig(TimeSource timeSource, JSONObject json);
}
