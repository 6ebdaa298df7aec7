/*
 * Holds the lobby's room filter choices (selected lengths, types, ranks and times as integer
 * lists, plus three hide toggles and a search term) and decides which rooms to show. State is
 * loaded from storage by initialize, or falls back to reset's defaults, and every setter writes
 * the change straight back through save. isAllowed checks a RoomInfo against the current state,
 * while getSelectedModes and getQueryParamsData turn the same state into mode codes and request
 * parameters. The transient fields are excluded from default serialization, so only the selections
 * and toggles form the stored state.
 */
package com.melbeno.pockettarneeb.menu.multiplayer.filter;

import app.filters.FilterState;

import com.badlogic.gdx.utils.Array;

import app.profile2.ProfileSessionManager;

import remote.RemoteApi;

import app.prefs2.BasePreferences;
import app.prefs2.Preferences2;

import app.room.RoomInfo;

import game3.TileCodec;

public class RalviniaGameFilters implements FilterState {

    /**
     * Selected values per category; reset fills length with 1 to 3, type with 1 to 4, rank with 0
     * to 5 and time with 5, 10 and 20, and the setters keep each value at most once.
     */
    private final Array<Integer> length = new Array<>();
    private final Array<Integer> type = new Array<>();
    private final Array<Integer> rank = new Array<>();
    private final Array<Integer> time = new Array<>();
    private boolean hideFull;
    private boolean hideLocked;
    private boolean hideChat;
    /**
     * Transient, so the search text, the storage handle and its key are not part of the saved
     * state.
     */
    private transient String searchTerm;
    private transient RemoteApi session;
    private transient String key;

    /**
     * Binds the filters to a storage key and loads any saved state for it straight away.
     */
    public RalviniaGameFilters(RemoteApi session, String key) {
        this.session = session;
        this.key = key;
        initialize();
    }

    /**
     * Leaves session and key null, so save and reset write nothing to storage and initialize would
     * fall back to reset.
     */
    @SuppressWarnings("unused")
    public RalviniaGameFilters() {
    }

    @Override
    public String getSearchTerm() {
        return searchTerm;
    }

    @Override
    public void setSearchTerm(String term) {
        searchTerm = term;
    }

    @Override
    public Preferences2 getQueryParamsData() {
        final BasePreferences preferences = new BasePreferences();
        // A category is only sent when narrowed: 12 is every type times every length (4 × 3) and 6
        // is every rank, so with reset's defaults the result is empty; deselecting rank 3 sends
        // ranks as "0,1,2,4,5".
        final Array<Integer> modes = getSelectedModes();
        if (modes.size < 12)
            preferences.putString("modes", modes.toString(","));
        if (rank.size < 6)
            preferences.putString("ranks", rank.toString(","));
        return preferences;
    }

    // Combines every selected game type with every selected game length into a mode code.
    public Array<Integer> getSelectedModes() {
        final Array<Integer> result = new Array<>();
        boolean egy = isTypeSelected(1);
        boolean egyRed = isTypeSelected(2);
        boolean syrian = isTypeSelected(3);
        boolean pure = isTypeSelected(4);
        boolean sN = isLengthSelected(1);
        boolean dN = isLengthSelected(2);
        boolean tN = isLengthSelected(3);
        // Codes are added type by type, then by length within each type; types 1 and 3 with only
        // length 2 give two codes, from "41" with "egy-black" and then "41" with "syrian", and an
        // empty list in either category gives an empty result.
        if (egy) {
            if (sN)
                result.add(TileCodec.combineCodes("31", "egy-black"));
            if (dN)
                result.add(TileCodec.combineCodes("41", "egy-black"));
            if (tN)
                result.add(TileCodec.combineCodes("61", "egy-black"));
        }
        if (egyRed) {
            if (sN)
                result.add(TileCodec.combineCodes("31", "egy-red"));
            if (dN)
                result.add(TileCodec.combineCodes("41", "egy-red"));
            if (tN)
                result.add(TileCodec.combineCodes("61", "egy-red"));
        }
        if (syrian) {
            if (sN)
                result.add(TileCodec.combineCodes("31", "syrian"));
            if (dN)
                result.add(TileCodec.combineCodes("41", "syrian"));
            if (tN)
                result.add(TileCodec.combineCodes("61", "syrian"));
        }
        if (pure) {
            if (sN)
                result.add(TileCodec.combineCodes("31", "pure"));
            if (dN)
                result.add(TileCodec.combineCodes("41", "pure"));
            if (tN)
                result.add(TileCodec.combineCodes("61", "pure"));
        }
        return result;
    }

    public void initialize() {
        // Without a session nothing is loaded; a missing saved entry also falls back to reset,
        // which restores defaults and clears the stored entry.
        final RalviniaGameFilters filters = session != null ? session.loadFilters(key) : null;
        if (filters == null) {
            reset();
            return;
        }
        // Copies contents rather than references, so the loaded object shares no lists with this
        // one.
        length.clear();
        length.addAll(filters.length);
        type.clear();
        type.addAll(filters.type);
        rank.clear();
        rank.addAll(filters.rank);
        time.clear();
        time.addAll(filters.time);
        hideFull = filters.hideFull;
        hideLocked = filters.hideLocked;
        hideChat = filters.hideChat;
    }

    @Override
    public boolean isAllowed(RoomInfo roomInfo) {
        // Championship rooms, and joined rooms still waiting on players, are shown ahead of every
        // filter.
        if (roomInfo.isChampionship())
            return true;
        if (roomInfo.isJoined() && !roomInfo.allPlayersReady())
            return true;
        if (hideLocked && roomInfo.hasPassword())
            return false;
        if (!isRankSelected(roomInfo.getRank()))
            return false;
        if (!isTimeSelected(roomInfo.getTime()))
            return false;
        if (hideChat && roomInfo.isChatEnabled())
            return false;
        // With hideFull on, a room is hidden once all players are ready or it can no longer be
        // joined.
        if (hideFull && (roomInfo.allPlayersReady() || !roomInfo.canJoin()))
            return false;
        // Length and type are taken from the room's mode through TileCodec and matched against the
        // same indices that getSelectedModes uses.
        if (!isLengthSelected(TileCodec.decodeMode(TileCodec.encodeMode(roomInfo.getMode()))))
            return false;
        if (!isTypeSelected(TileCodec.decodeType(TileCodec.encodeType(roomInfo.getMode()))))
            return false;
        // A null or empty term matches every room; otherwise the name must contain the term,
        // compared case-insensitively.
        return searchTerm == null || searchTerm.isEmpty() ||
                roomInfo.getName().toLowerCase().contains(searchTerm.toLowerCase());
    }

    public boolean isLengthSelected(int index) {
        // Passing true compares by identity; boxed Integer values from -128 to 127 are cached, so
        // small indices like these match.
        return length.contains(index, true);
    }

    @Override
    public boolean isModified() {
        // Reports a change when any list's size differs from its reset size, or hideLocked or
        // hideChat is on.
        if (length.size != 3) return true;
        if (type.size != 4) return true;
        if (rank.size != 6) return true;
        if (time.size != 3) return true;
        if (hideLocked) return true;
        return hideChat;
    }

    @Override
    public boolean isRankSelected(int index) {
        return rank.contains(index, true);
    }

    @Override
    public boolean isTimeSelected(int index) {
        return time.contains(index, true);
    }

    public boolean isTypeSelected(int index) {
        return type.contains(index, true);
    }

    @Override
    public void reset() {
        // Selects everything, hides full rooms, and drops any stored entry for this key.
        length.clear();
        length.addAll(1, 2, 3);
        type.clear();
        type.addAll(1, 2, 3, 4);
        rank.clear();
        rank.addAll(0, 1, 2, 3, 4, 5);
        time.clear();
        time.addAll(5, 10, 20);
        hideFull = true;
        hideLocked = false;
        hideChat = false;
        ProfileSessionManager profileSessionManager = session;
        if (profileSessionManager != null)
            profileSessionManager.clearGameFilters(key);
    }

    public void save() {
        ProfileSessionManager profileSessionManager = session;
        // Does nothing without a session; otherwise stores this object under key.
        if (profileSessionManager != null)
            profileSessionManager.saveGameFilters(this, key);
    }

    @Override
    public void set(FilterState filters) {
        // Copies every list and toggle from the other filters, then saves once at the end.
        length.clear();
        // filters must be a RalviniaGameFilters; any other FilterState fails the cast.
        length.addAll(((RalviniaGameFilters) filters).length);
        type.clear();
        type.addAll(((RalviniaGameFilters) filters).type);
        rank.clear();
        rank.addAll(((RalviniaGameFilters) filters).rank);
        time.clear();
        time.addAll(((RalviniaGameFilters) filters).time);
        hideFull = ((RalviniaGameFilters) filters).hideFull;
        hideLocked = ((RalviniaGameFilters) filters).hideLocked;
        hideChat = ((RalviniaGameFilters) filters).hideChat;
        save();
    }

    @Override
    public boolean isHideChat() {
        return hideChat;
    }

    @Override
    public void setHideChat(boolean selected) {
        // Each setter saves immediately, so every single toggle or selection change is persisted
        // on its own.
        hideChat = selected;
        save();
    }

    @Override
    public boolean isHideFullSelected() {
        return hideFull;
    }

    @Override
    public void setHideFullSelected(boolean selected) {
        hideFull = selected;
        save();
    }

    @Override
    public boolean isHideLockedSelected() {
        return hideLocked;
    }

    @Override
    public void setHideLockedSelected(boolean selected) {
        hideLocked = selected;
        save();
    }

    public void setLengthSelected(int index, boolean selected) {
        // Removing first keeps each index at most once, and deselecting an absent index leaves the
        // list unchanged; a reselected index goes to the end, so order follows selection history.
        length.removeValue(index, true);
        if (selected)
            length.add(index);
        save();
    }

    @Override
    public void setRankSelected(int index, boolean selected) {
        rank.removeValue(index, true);
        if (selected)
            rank.add(index);
        save();
    }

    @Override
    public void setTimeSelected(int index, boolean selected) {
        time.removeValue(index, true);
        if (selected)
            time.add(index);
        save();
    }

    public void setTypeSelected(int index, boolean selected) {
        type.removeValue(index, true);
        if (selected)
            type.add(index);
        save();
    }
}
