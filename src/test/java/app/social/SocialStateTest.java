package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.JsonReader;

import org.junit.Test;

/** The session update's answer (SocialState) and how websocket messages outdate it. */
public class SocialStateTest {
    @Test
    public void sessionAnswerIsReadAndAWebsocketChangeOutdatesItsChecksum() {
        SocialState state = new SocialState(new JsonReader().parse("{friend_requests: 2, game_invites: 1, chats: 7,"
                + " online_friends: [{id: 5}, {id: 6, game: g1}, {id: 5, game: g2, spectate: true}]}"), "md5-a");
        assertEquals(2, state.getFriendRequestCount());
        assertEquals(1, state.getGameInviteCount());
        assertEquals(7, state.getChatCount());
        // Friends are keyed by id: a repeated id keeps its last entry.
        assertEquals(2, state.getFriendCount());
        assertEquals(3, state.getFriend(5).getStatus()); // spectating
        assertEquals(2, state.getFriend(6).getStatus()); // playing
        assertFalse(state.isChampionshipLive());
        assertNull(state.getChampionshipGame());
        // The server's Content-MD5 of an unchanged state matches the summary, so nothing is rebuilt...
        assertEquals("md5-a", state.getSummary());
        // ...until a websocket message changes the state: then the same MD5 no longer matches.
        state.removeFriend(6);
        assertNull(state.getSummary());
        assertEquals(1, new SocialState(new JsonReader().parse("{friend_requests: 0, game_invites: 0, chats: 0,"
                + " championship_live: true, online_friends: [{id: 9, spectate: true}]}"), null).getFriend(9).getStatus());
        assertTrue(new SocialState(new JsonReader().parse("{friend_requests: 0, game_invites: 0, chats: 0,"
                + " championship_live: true, online_friends: []}"), null).isChampionshipLive());
    }
}
