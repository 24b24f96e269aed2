// Stand-in for the measurement task that starts the measurement service: service.start().
package measurement;

public final class MeasurementRunnable {
    /** The measurement service: there is none to start. */
    public static final class Service {
        public void start() {
        }
    }

    public final Service service = new Service();
}
