// Stand-in for Mobile Ads' settings provider: getStore returns the one app-settings store.
package util;

public final class AdSettingsProvider {
    private final AdSettingsStore store = new AdSettingsStore();

    public AdSettingsStore getStore() {
        return store;
    }
}
