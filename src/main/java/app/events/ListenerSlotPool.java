package app.events;

import com.badlogic.gdx.utils.Pool;

/**
 * Pool that creates empty ListenerSlots on demand for EventBus to reuse.
 */
public class ListenerSlotPool extends Pool<ListenerSlot> {

    ListenerSlotPool(){}

    @Override
    protected ListenerSlot newObject() {
        return new ListenerSlot();
    }

}
