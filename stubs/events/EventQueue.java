// Stand-in for ExoPlayer's ListenerSet: queueEvent keeps an event (id, event) until flushEvents hands
// every queued event to every listener, in order.
package events;

import java.util.ArrayList;

public final class EventQueue {
    private final ArrayList<EventListener> listeners = new ArrayList<>();
    private final ArrayList<Object[]> queued = new ArrayList<>();

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void queueEvent(int eventId, Object event) {
        queued.add(new Object[]{eventId, event});
    }

    public void flushEvents() {
        ArrayList<Object[]> events = new ArrayList<>(queued);
        queued.clear();
        for (Object[] e : events) {
            for (EventListener listener : listeners) {
                listener.onEvent((Integer) e[0], e[1]);
            }
        }
    }
}
