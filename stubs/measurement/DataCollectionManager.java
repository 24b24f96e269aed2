// Stand-in for the measurement data-collection manager: host = the MeasurementHost, refresh = apply the
// current collection state (counted in refreshes).
package measurement;

public final class DataCollectionManager {
    public final Object host;
    public int refreshes;

    public DataCollectionManager(Object host) {
        this.host = host;
    }

    public void refresh() {
        refreshes++;
    }
}
