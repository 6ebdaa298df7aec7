/*
 * Exercises GameRoom directly, with no network. Each join returns a Seat that records every packet
 * the room sends that person, and the seat index is read back from the TableConfigurationPacket.
 * Votes are only queued with queueIncoming and take effect on the next update(), so the tests call
 * update() after each vote. The last test passes a PlayerIdentityPacket through Kryo with the
 * client registration from KryoSetup.
 */
package app.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.melbeno.pocket.game.InvalidPlayerJoinException;
import com.melbeno.pockettarneeb.packets.PlayerIdentityPacket;
import com.melbeno.pockettarneeb.packets.TableConfigurationPacket;
import com.melbeno.pockettarneeb.packets.VotePacket;
import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;

import app.game.PlayerStatus;
import app.timer.Tracker;
import game3.DefaultPlayer;
import game3.GameRoom;

/** How a table seats the people who join it and starts with bots (the table host of jobs 6 to 10). */
public class TableSeatingTest {
    /** One person's connection: what the table sends them. */
    public static class Seat implements Tracker {
        /**
         * Packets in the order the room sent them.
         */
        public final List<Object> received = new ArrayList<>();
        /**
         * Kept only for the Tracker interface; no test reads it.
         */
        int count;

        public int getCount() {
            return count;
        }

        public void setCount(int i) {
            count = i;
        }

        public void onResult(Object packet) {
            received.add(packet);
        }

        int seatIndex() {
            // Takes the first configuration packet's cameraIndex, and -1 when none has arrived.
            for (Object p : received) if (p instanceof TableConfigurationPacket) return ((TableConfigurationPacket) p).cameraIndex;
            return -1;
        }
    }

    /**
     * Team 0 leaves the seat to the room; the test below shows team 2 taking seats 1 and 3 and
     * team 1 taking seats 0 and 2.
     */
    private static Seat join(GameRoom room, int id, int team) throws InvalidPlayerJoinException {
        DefaultPlayer player = new DefaultPlayer();
        player.setId(id);
        player.setUsername("P" + id);
        Seat seat = new Seat();
        room.joinPlayer(seat, player, team);
        return seat;
    }

    private static GameRoom room() {
        // Online, unranked, 10 s turns, mode 11: the tables the stand-in opens.
        return new GameRoom(new PlayerStatus(10, 11, 0, true, false, false, true, true, false));
    }

    @Test
    public void joinersFillPartnersFirstUnlessTheyPickATeam() throws Exception {
        GameRoom room = room();
        assertEquals(0, join(room, 1, 0).seatIndex());
        // With no team chosen, the second joiner is placed opposite the first, as their partner.
        assertEquals(2, join(room, 2, 0).seatIndex());
        // Asking for team 2 puts the third joiner in seat 1.
        assertEquals(1, join(room, 3, 2).seatIndex());
        // Team 1 (seats 0 and 2) is full: the fourth sits where there is room.
        assertEquals(3, join(room, 4, 1).seatIndex());
        // Four people start the game at once, and a fifth finds no seat.
        assertTrue(room.isGameStarted());
        try {
            join(room, 5, 0);
            assertTrue("a fifth seat", false);
        } catch (InvalidPlayerJoinException refused) {
            // The refused join leaves the four seats with status 1 unchanged.
            assertEquals(4, room.countSeatsWithStatus(1));
        }
    }

    @Test
    public void twoPeopleStartWithBotsOnlyWhenBothVoteYes() throws Exception {
        GameRoom room = room();
        Seat first = join(room, 1, 0);
        Seat second = join(room, 2, 0);
        // The vote opens once a second person is seated.
        assertTrue(second.received.stream().anyMatch(p -> p instanceof VoteSnapshotPacket));
        // One yes vote is not enough: the game starts only after the other seat votes yes too.
        room.queueIncoming(new VotePacket(0, true));
        room.update();
        assertFalse(room.isGameStarted());
        room.queueIncoming(new VotePacket(2, true));
        room.update();
        assertTrue(room.isGameStarted());
        // After the start, the two empty seats report isModeTwo.
        assertTrue(room.getSeats()[1].isModeTwo() && room.getSeats()[3].isModeTwo());
        assertEquals(0, first.seatIndex());
    }

    @Test
    public void aSpectatorsIdentityCrossesTheTableConnection() throws Exception {
        com.esotericsoftware.kryonet.Client client = new com.esotericsoftware.kryonet.Client();
        // Registers the same packet classes the app's client uses, so that Kryo can write them by
        // class.
        net.KryoSetup.configure(client);
        com.esotericsoftware.kryo.Kryo kryo = client.getKryo();
        PlayerIdentityPacket sent = new PlayerIdentityPacket("{id:3}", "token", "t1", 2);
        sent.spectate = true;
        // A 256-byte buffer holds this small packet.
        com.esotericsoftware.kryo.io.Output out = new com.esotericsoftware.kryo.io.Output(256);
        kryo.writeClassAndObject(out, sent);
        // Reading the bytes back must keep the spectate flag, the game id and the team.
        PlayerIdentityPacket read = (PlayerIdentityPacket) kryo.readClassAndObject(new com.esotericsoftware.kryo.io.Input(out.toBytes()));
        assertTrue(read.spectate);
        assertEquals("t1", read.gameId);
        assertEquals(2, read.team);
    }
}
