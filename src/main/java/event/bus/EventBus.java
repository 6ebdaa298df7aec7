/*
 * Routes posted events to listener groups keyed by their declared event class; subscribe creates
 * each group on first use and appends it to the dispatch list. post walks the groups in that
 * order, gives the event to the first group that accepts it and stops, so a supertype group
 * subscribed earlier shadows later subtype groups. Handler exceptions are logged rather than
 * rethrown, and an event that no group accepts goes to onUnhandled.
 */
package event.bus;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import app.timer.Tracker;
import logging.Log2;

public class EventBus {
	protected final ObjectMap<Class, TypedListenerGroup> handlersByType = new ObjectMap<>();
	protected final Array<EventListener> handlers = new Array<>();

	public void subscribe(EventListener handler) {
		Class eventType = handler.getEventType();
		TypedListenerGroup group = handlersByType.get(eventType);
		if (group == null) {
			group = new TypedListenerGroup<>(eventType);
			handlersByType.put(eventType, group);
			handlers.add(group);
		}
		group.addListener(handler);
	}

	public void onTrackerStart(Tracker tracker) {}

	public void onTrackerStop(Tracker tracker) {}

	public final void post(Object object) {
		if (object == null) return;

		int i = 0;
		EventListener current;
		while (i < handlers.size) {
			current = handlers.get(i);
			if (current.accepts(object)) {
				try {
					current.handle(object);
				}
				catch (Throwable e) {
					Log2.exception(e);
				}
				return;
			}
			i++;
		}

		onUnhandled(object);
	}

	protected void onUnhandled(Object event) {}

	public void forward(Tracker tracker, Object event) {
		post(event);
	}
}
