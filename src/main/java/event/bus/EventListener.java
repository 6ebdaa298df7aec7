/*
 * Base listener bound to one event class; accepts uses isInstance, so events of subclasses match
 * too, and null never does.
 */
package event.bus;

public abstract class EventListener<T> {
	private final Class<T> eventType;

	public EventListener(Class<T> type) {
		this.eventType = type;
	}

	public Class<T> getEventType() {
		return eventType;
	}

	public boolean accepts(Object event) {
		return eventType.isInstance(event);
	}

	public abstract void handle(T event);
}
