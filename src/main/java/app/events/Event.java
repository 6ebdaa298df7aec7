/*
 * Carries an optional payload and the name it was dispatched under; only code in this package,
 * EventBus, sets the name before listeners run.
 */
package app.events;

import app.prefs2.BasePreferences;

public class Event extends BasePreferences {

    private final Object payload;
    /**
     * Stays null until dispatch stamps it.
     */
    private String eventName;

    public Event(){
        payload = null;
    }

    public String getEventName() {
        return eventName;
    }

    void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Event(Object payload){
        this.payload = payload;
    }

    public Event(Event other){
        super(other);
        this.payload = other.payload;
        this.eventName = other.eventName;
    }
}
