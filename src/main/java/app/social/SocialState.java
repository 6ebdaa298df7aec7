/*
 * Holds the social data from a session response: counts of friend requests, game invites and
 * chats, a championship-live flag, an optional championship game, and online friends indexed by
 * user id. The summary text comes from the caller. Every mutator sets it to null, so getSummary
 * returns null once anything has changed since construction.
 */
package app.social;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

public class SocialState {
    /**
     * Keyed by user id. A missing id returns null, which FriendOrderComparator scores as 0.
     */
    private final ObjectMap<Integer, OnlineFriend> friendsById = new ObjectMap<>();
    private int friendRequestCount;
    private int gameInviteCount;
    private int chatCount;
    private String summary;
    private final boolean championshipLive;
    private final ChampionshipGame championshipGame;

    public SocialState(JsonValue response, String summary) {
        // The three counts are read without defaults, unlike championship_live below.
        friendRequestCount = response.getInt("friend_requests");
        gameInviteCount = response.getInt("game_invites");
        chatCount = response.getInt("chats");
        this.summary = summary;
        championshipLive = response.getBoolean("championship_live", false);
        JsonValue gameResponse = response.get("championship_game");
        // An absent championship_game gives null. One that is present but has no id gives an
        // inactive ChampionshipGame.
        championshipGame = gameResponse == null ? null : new ChampionshipGame(gameResponse);
        // When the same user id appears more than once, the later entry replaces the earlier one.
        Iterator<JsonValue> iterator = response.get("online_friends").iterator();
        while (iterator.hasNext()) {
            JsonValue friendVal = iterator.next();
            OnlineFriend friend = new OnlineFriend(friendVal);
            friendsById.put(friend.getUserId(), friend);
        }
    }

    /**
     * The id given here is the map key and is not checked against friend.getUserId(). An existing
     * entry for that id is replaced.
     */
    public void putFriend(int id, OnlineFriend friend) {
        friendsById.put(id, friend);
        summary = null;
    }

    public ChampionshipGame getChampionshipGame() {
        return championshipGame;
    }

    public int getChatCount() {
        return chatCount;
    }

    public String getSummary() {
        return summary;
    }

    public int getFriendRequestCount() {
        return friendRequestCount;
    }

    public int getGameInviteCount() {
        return gameInviteCount;
    }

    public OnlineFriend getFriend(int id) {
        return friendsById.get(id);
    }

    public int getFriendCount() {
        return friendsById.size;
    }

    public boolean isChampionshipLive() {
        return championshipLive;
    }

    public void removeFriend(int id) {
        friendsById.remove(id);
        summary = null;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
        summary = null;
    }

    public void setFriendRequestCount(int friendRequestCount) {
        this.friendRequestCount = friendRequestCount;
        summary = null;
    }

    public void setGameInviteCount(int gameInviteCount) {
        this.gameInviteCount = gameInviteCount;
        summary = null;
    }
}
