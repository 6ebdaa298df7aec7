package app.events;

/**
 * Receives each event fired under a name it was added for.
 */
public interface EventListener {

    void onEvent(Event event);
    
}
