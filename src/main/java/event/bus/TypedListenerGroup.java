/*
 * Bundles the listeners for one event type so EventBus can treat them as a single listener,
 * dispatching to each in the order they were added.
 */
package event.bus;

import com.badlogic.gdx.utils.Array;

public class TypedListenerGroup<T> extends EventListener<T> {
	private final Array<EventListener<T>> listeners = new Array<>();

	public TypedListenerGroup(Class<T> type) {
		super(type);
	}

	@Override
	public boolean accepts(Object event) {
		// An empty group refuses every event, and one refusing listener makes the whole group
		// refuse, so EventBus.post moves on to later groups or onUnhandled.
		if (listeners.size == 0) return false;
		int i = 0;
		while (i < listeners.size) {
			if (!listeners.get(i).accepts(event)) return false;
			i++;
		}
		return true;
	}

	@Override
	public void handle(T event) {
		if (listeners.size == 0) return;
		int i = 0;
		EventListener<T> current;
		while (i < listeners.size) {
			current = listeners.get(i);
			if (current.accepts(event)) current.handle(event);
			i++;
		}
	}

	public void addListener(EventListener<T> listener) {
		listeners.add(listener);
	}
}
