/*
 * Gives subclasses a named-handler event hub: addHandler registers one listener under a name for
 * any number of event names on a private EventBus, and fire dispatches whatever was written into
 * the shared Event from getEvent. Re-adding a name replaces its old listener, and a null listener
 * only unregisters it.
 */
package events;

import com.badlogic.gdx.utils.ObjectMap;

import app.events.Event;
import app.events.EventBus;
import app.events.EventListener;
import logging.Log2;

public abstract class EventHub {
    protected final ObjectMap<String, EventListener> handlers = new ObjectMap<>();
    protected final EventBus dispatcher = new EventBus();
    protected final Event event;

    public EventHub() {
        this.event = new Event(this);
    }

    /**
     * The shared event is reset before dispatch, so listeners that write into getEvent() while
     * handling start from a cleared event and don't change the copy being delivered.
     */
    public void fire(String event) {
        // dispatch a snapshot so the shared event can be refilled right away
        Event copy = new Event(this.event);
        this.event.reset();
        Log2.infof("%s event [%s] %s", this.getClass().getSimpleName(), event, copy.toString());
        dispatcher.fireWith(event, copy);
        copy.reset();
    }

    public Event getEvent() {
        return event;
    }

    public void removeHandler(String event) {
        EventListener listener = handlers.remove(event);

        if (listener != null)
            dispatcher.removeListener(listener);
    }

    public void addHandler(String name, EventListener listener, String... events) {
        EventListener existing = handlers.remove(name);

        if (existing != null)
            dispatcher.removeListener(existing);

        if (listener == null)
            return;

        for (String evs : events) {
            dispatcher.addListener(evs, listener);
        }

        handlers.put(name, listener);
    }
}
