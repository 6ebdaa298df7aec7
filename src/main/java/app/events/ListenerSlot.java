package app.events;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.SnapshotArray;
import logging.Log2;

/**
 * Holds the listeners for one event name and ignores duplicates by identity; ListenerSlotPool
 * recycles it through reset.
 */
public class ListenerSlot implements Pool.Poolable {

    private final SnapshotArray<EventListener> listeners;

    ListenerSlot(){
        listeners = new SnapshotArray<>(true, 4, EventListener.class);
    }

    public void add(EventListener listener){
        if(listeners.contains(listener, true))
            return;
        listeners.add(listener);
    }

    public void notify(Event event, boolean rethrow){
        // begin() snapshots the array, so listeners may add or remove during the loop without
        // changing this pass; end() must follow to release the snapshot.
        EventListener[] listens = listeners.begin();
        int size = listeners.size;

        for(int i = 0; i < size; i++){
            try {
                EventListener l = listens[i];
                l.onEvent(event);
            }catch (Exception e){
                // With rethrow the exception escapes and the later listeners are skipped;
                // otherwise it is logged and the loop goes on.
                if(rethrow)
                    throw e;

                Log2.exception(e);
            }
        }

        listeners.end();
    }


    public void remove(EventListener listener){
        listeners.removeValue(listener, true);
    }

    public int size(){
        return listeners.size;
    }

    @Override
    public void reset() {
        listeners.clear();
    }
}
