/*
 * Decides whether chat, friend requests or game invites should alert by comparing counts from the
 * latest SocialState with last-seen markers. Until update stores a session, every check returns
 * false. When counts drop, update lowers the friend and invite markers to match, and it resets the
 * chat marker when there is no chat, so a later rise alerts again. Per-channel chat markers sit in
 * a map keyed by the channel id as a string.
 */
package com.melbeno.pocket.profile.multiplayer.session;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import app.chat.model.ChatUserStat;
import app.social.SocialState;

public class MultiplayerSessionAlertState {

    private int lastSeenChatMessageId;
    private int lastSeenFriendRequests;
    private int lastSeenGameInvites;
    /**
     * transient keeps the live social state out of serialization, so only the markers persist.
     */
    private transient SocialState session;
    private final ObjectMap<String, Integer> chatLastSeenIds = new ObjectMap<>();

    public boolean isChatOnAlert() {
        if (session == null) return false;
        return session.getChatCount() > lastSeenChatMessageId;
    }

    public boolean isFriendRequestsOnAlert() {
        if (session == null) return false;
        return session.getFriendRequestCount() > lastSeenFriendRequests;
    }

    public boolean isGameInvitesOnAlert() {
        if (session == null) return false;
        return session.getGameInviteCount() > lastSeenGameInvites;
    }

    public boolean isOnAlert() {
        return isFriendRequestsOnAlert() || isGameInvitesOnAlert() || isChatOnAlert();
    }

    /**
     * The overall chat marker only moves up (8 followed by 5 leaves 8), while a channel's entry is
     * replaced outright and removed when the id is zero or below.
     */
    public void setChatLastSeenIds(int channelId, int lastSeenMessageId) {
        lastSeenChatMessageId = Math.max(lastSeenMessageId, lastSeenChatMessageId);
        if (lastSeenMessageId <= 0) {
            chatLastSeenIds.remove(Integer.toString(channelId));
        } else {
            chatLastSeenIds.put(Integer.toString(channelId), lastSeenMessageId);
        }
    }

    /**
     * Acts only on an empty list, clearing every chat marker; a non-empty list changes nothing.
     */
    public void setOnlyChatEntries(Array<ChatUserStat> entries) {
        if (entries.isEmpty()) {
            lastSeenChatMessageId = 0;
            chatLastSeenIds.clear();
        }
    }

    public void update(SocialState state) {
        if (state == null) return;
        this.session = state;
        if (lastSeenFriendRequests > state.getFriendRequestCount()) {
            lastSeenFriendRequests = state.getFriendRequestCount();
        }
        if (lastSeenGameInvites > state.getGameInviteCount()) {
            lastSeenGameInvites = state.getGameInviteCount();
        }
        if (state.getChatCount() <= 0) {
            lastSeenChatMessageId = 0;
        }
    }

    /**
     * A channel with no stored entry counts as 0, so any positive message id alerts.
     */
    public boolean isChatOnAlert(int channelId, int messageId) {
        if (session == null) return false;
        int lastSeen = chatLastSeenIds.get(Integer.toString(channelId), 0);
        return messageId > lastSeen;
    }

    public void setLastSeenGameInvites(int lastSeenGameInvites) {
        this.lastSeenGameInvites = lastSeenGameInvites;
    }
}
