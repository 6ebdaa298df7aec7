/*
 * Routes named events to listeners. Each name maps to a pooled ListenerSlot: addListener creates
 * the slot on first use, and the slot goes back to the pool once it empties after a dispatch or a
 * removal. fire and fireWith both funnel into dispatch, which stamps the name on the event and
 * hands the event to the slot. clear resets and drops every slot at once.
 */
package app.events;

import com.badlogic.gdx.utils.ObjectMap;
import java.util.Iterator;

public class EventBus {

    protected final ListenerSlotPool listenerPool = new ListenerSlotPool();
    protected final ObjectMap<String, ListenerSlot> listeners = new ObjectMap<>();

    public void addListener(String eventName, EventListener listener){
        ListenerSlot slot = listeners.get(eventName);
        if(slot == null){
            slot = listenerPool.obtain();
            listeners.put(eventName, slot);
        }
        slot.add(listener);
    }

    public void fire(String eventName){
        fireWith(eventName, null);
    }

    public void fireWith(String eventName, Event eventInfo){
        dispatch(eventName, eventInfo, false);
    }

    public void dispatch(String eventName, Event event, boolean rethrow){
        if(eventName == null)
            throw new IllegalArgumentException("Event cannot be null");
        // A null event is replaced by a fresh Event, so listeners always receive a non-null
        // argument that carries the name.
        if(event == null)
            event = new Event();

        event.setEventName(eventName);

        ListenerSlot slot = listeners.get(eventName);
        if(slot == null) return;

        slot.notify(event, rethrow);

        // Frees the slot only if it is still the one mapped to this name, because listeners may
        // have removed or replaced it while being notified.
        if(slot.size() == 0 && listeners.get(eventName) == slot){
            listeners.remove(eventName);
            listenerPool.free(slot);
        }
    }

    public void removeListener(EventListener listener){
        ObjectMap.Entries<String, ListenerSlot> entries = listeners.iterator();
        while(entries.hasNext()){
            ObjectMap.Entry<String, ListenerSlot> entry = entries.next();
            ListenerSlot slot = entry.value;
            slot.remove(listener);
            if(slot.size() == 0){
                // Removes through the iterator, so the map can change while it is being walked.
                entries.remove();
                listenerPool.free(slot);
            }
        }
    }

    public void clear(){
        //first clear the pool, then reset the slot objects held by the map
        listenerPool.clear();
        Iterator<ListenerSlot> slotIter = listeners.values().iterator();
        while(slotIter.hasNext())
            slotIter.next().reset();
        listeners.clear();
    }


}
