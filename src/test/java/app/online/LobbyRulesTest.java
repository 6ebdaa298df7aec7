/*
 * Checks what RoomInfo takes from a lobby table entry: the table server's address and id, the
 * password check and the seat count. room() builds each entry with the password already hashed by
 * RoomInfo.hashPassword, so the tests compare hashes the same way the lobby sees them.
 */
package app.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.utils.JsonReader;

import app.room.RoomInfo;

/** What the lobby, the join page and the table client read from a table the server lists. */
public class LobbyRulesTest {
    /**
     * The server string is split into host and port, and the table id travels with the host.
     */
    private static RoomInfo room(String name, int mode, String password, String seats) {
        return new RoomInfo(new JsonReader().parse("{id:t1,name:\"" + name + "\",mode:" + mode + ",rank:0,time:10,round:0,"
                + "chat:true,spectate:true,spectators:1,password:" + RoomInfo.hashPassword(password) + ",join:true,"
                + "server:\"127.0.0.1:40123\",players:[" + seats + "]}"));
    }

    /**
     * One occupied seat and three empty ones, each empty seat marked by id 0.
     */
    private static final String ONE_SEATED = "{id:7,points:0,username:Layla},{id:0,points:0},{id:0,points:0},{id:0,points:0}";

    @Test
    public void roomCarriesTheTableServerAndChecksThePasswordByItsHash() {
        RoomInfo room = room("Layla", 23, "Secret", ONE_SEATED);
        assertEquals("127.0.0.1", room.getHost().getHost());
        assertEquals(40123, room.getHost().getPort());
        assertEquals("t1", room.getHost().getId());
        assertTrue(room.hasPassword());
        // The hash ignores case; other text does not match.
        assertTrue(room.checkPassword("secret"));
        assertFalse(room.checkPassword("secrets"));
        assertFalse(room.checkPassword(""));
        // A null password hashes to a value that counts as no password.
        assertFalse(room("Layla", 23, null, ONE_SEATED).hasPassword());
        // Only one of the four seats is taken.
        assertFalse(room.allSeatsFilled());
    }
}
