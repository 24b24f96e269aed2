// Stand-in for the measurement task that starts the measurement service: service.start().
package measurement;

public final class MeasurementRunnable {
    /** The measurement service: start sets started. */
    public static final class Service {
        public boolean started;

        public void start() {
            started = true;
        }
    }

    public final Service service = new Service();
}
