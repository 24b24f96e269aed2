// Stand-in for an outside library's event callback (onEvent(topic, payload)).
package events;

public interface EventListener {

    void onEvent(int topic, Object payload);
}
