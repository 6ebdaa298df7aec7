package app.filters;

import app.prefs2.Preferences2;
import app.room.RoomInfo;

/**
 * Holds room-list filter settings: rank and play-time toggles by index, hide-locked, hide-full and
 * hide-chat flags, and a search term. It also supports copying from another state, reporting
 * modification, resetting, testing a RoomInfo against the settings, and exposing query-parameter
 * data as a Preferences2.
 */
public interface FilterState {
    void setRankSelected(int index, boolean selected);
    boolean isRankSelected(int index);
    void setTimeSelected(int index, boolean selected);
    boolean isTimeSelected(int index);

    boolean isHideLockedSelected();
    void setHideLockedSelected(boolean selected);

    boolean isHideFullSelected();
    void setHideFullSelected(boolean selected);

    boolean isHideChat();
    void setHideChat(boolean selected);

    String getSearchTerm();
    void setSearchTerm(String searchTerm);

    Preferences2 getQueryParamsData();

    void set(FilterState other);

    boolean isModified();

    void reset();

    boolean isAllowed(RoomInfo room);

}
