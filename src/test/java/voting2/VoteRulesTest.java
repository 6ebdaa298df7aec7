package voting2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.melbeno.pockettarneeb.packets.InstantExecutionPacket;
import com.melbeno.pockettarneeb.packets.KickRequestPacket;
import com.melbeno.pockettarneeb.packets.NewRoundPacket;
import com.melbeno.pockettarneeb.packets.VotePacket;
import com.melbeno.pockettarneeb.packets.VoteRequestPacket;
import com.melbeno.pockettarneeb.packets.VoteSnapshotPacket;
import com.melbeno.pockettarneeb.packets.VoteTerminationPacket;

import app.game.PlayerStatus;
import game3.DefaultPlayer;
import game3.GameRoom;

/** The room's votes: who votes, what passes, what a no or the clock ends. */
public class VoteRulesTest {
    /** One person's connection: what the room sends them. */
    static class Seat extends app.online.TableSeatingTest.Seat {
        <T> T last(Class<T> type) {
            T found = null;
            for (Object p : received) if (type.isInstance(p)) found = type.cast(p);
            return found;
        }
    }

    /** The room, as the tables online are (10 s turns, mode 11), with people seated at 0, 2, 1, 3. */
    static class Room extends GameRoom {
        final Seat[] seat = new Seat[4];
        final List<boolean[]> playAgain = new ArrayList<>();

        Room(int people, String firstTier) throws Exception {
            super(new PlayerStatus(10, 11, 0, true, false, false, true, true, false));
            registerListener("play_again", e -> playAgain.add(e.getObject("yes_votes", boolean[].class)));
            for (int i = 1; i <= people; i++) {
                DefaultPlayer player = new DefaultPlayer();
                player.setId(i);
                player.setUsername("P" + i);
                if (i == 1) player.setTier(firstTier);
                Seat s = new Seat();
                joinPlayer(s, player, 0);
                seat[new int[] {0, 2, 1, 3}[i - 1]] = s;
            }
        }

        void send(Object... packets) {
            for (Object p : packets) queueIncoming(p);
            update();
            update();
        }

        /** Ends the game: seats 0 and 2 reach the 31 points of mode 11. */
        void endGame() {
            getSeats()[0].addScore(31);
            advanceRound();
        }
    }

    private static Room startedWithBots() throws Exception {
        Room room = new Room(2, null);
        room.send(new VotePacket(0, true), new VotePacket(2, true));
        assertTrue(room.isGameStarted());
        return room;
    }

    @Test
    public void restartNeedsEveryPlayersYesAndASecondRequestWaits() throws Exception {
        Room room = startedWithBots();
        room.send(new VoteRequestPacket(0, 1));
        VoteSnapshotPacket asked = room.seat[2].last(VoteSnapshotPacket.class);
        assertEquals(1, asked.type);
        // The one who asked counts as yes; the other is pending.
        assertArrayEquals(new byte[] {1, -1}, asked.votes);
        // A second request while one runs starts nothing and votes nothing.
        room.send(new VoteRequestPacket(2, 1));
        assertNull(room.seat[2].last(InstantExecutionPacket.class));
        int rounds = room.seat[0].last(NewRoundPacket.class).number;
        room.send(new VotePacket(2, true));
        assertTrue(room.seat[0].last(InstantExecutionPacket.class) != null && room.seat[2].last(InstantExecutionPacket.class) != null);
        // The round is dealt again under the same number.
        assertEquals(rounds, room.seat[0].last(NewRoundPacket.class).number);
        // A no ends the next one for everyone, with no restart.
        room.seat[0].received.clear();
        room.send(new VoteRequestPacket(2, 1), new VotePacket(0, false));
        assertTrue(room.seat[0].last(VoteTerminationPacket.class) != null && room.seat[2].last(VoteTerminationPacket.class) != null);
        assertNull(room.seat[0].last(InstantExecutionPacket.class));
    }

    @Test
    public void startWithBotsWaitsForWhoeverJoinsMidVote() throws Exception {
        Room room = new Room(2, null);
        room.send(new VotePacket(0, true));
        DefaultPlayer third = new DefaultPlayer();
        third.setId(3);
        Seat late = new Seat();
        room.joinPlayer(late, third, 0);
        room.send(new VotePacket(2, true));
        assertFalse(room.isGameStarted());
        assertEquals(0, late.last(VoteSnapshotPacket.class).type);
        room.send(new VotePacket(1, true));
        assertTrue(room.isGameStarted());
        assertTrue(room.getSeats()[3].isModeTwo());
    }

    @Test
    public void startWithBotsStartsWhenTheLastUndecidedLeaves() throws Exception {
        Room room = new Room(3, null);
        room.send(new VotePacket(0, true), new VotePacket(2, true));
        assertFalse(room.isGameStarted());
        // P3, at seat 1, leaves without voting.
        room.kickPlayerId(3);
        assertTrue(room.isGameStarted());
        assertTrue(room.getSeats()[1].isModeTwo());
    }

    @Test
    public void kickNeedsEveryOtherVoterAndNeverAsksTheTarget() throws Exception {
        Room room = new Room(4, "gold");
        assertTrue(room.isGameStarted());
        // A single no keeps P2 at seat 2.
        room.send(new KickRequestPacket(0, 2), new VotePacket(3, false));
        assertTrue(room.seat[1].last(VoteTerminationPacket.class) != null && room.getSeats()[2].isModeOne());
        // The player at seat 0 (with a paid tier) asks to kick P3, at seat 1.
        room.seat[1].received.clear();
        room.send(new KickRequestPacket(0, 3));
        VoteSnapshotPacket asked = room.seat[2].last(VoteSnapshotPacket.class);
        assertEquals(2, asked.type);
        assertEquals(1, asked.tmp);
        assertEquals(3, asked.index.length);
        assertNull(room.seat[1].last(VoteSnapshotPacket.class));
        // The target's vote does not count.
        room.send(new VotePacket(1, true), new VotePacket(2, true));
        assertTrue(room.getSeats()[1].isModeOne());
        room.send(new VotePacket(3, true));
        assertTrue(room.getSeats()[1].isModeTwo());
        assertEquals("Bot 2", room.getSeats()[1].getPlayer().getUsername());
    }

    @Test
    public void playAgainPassesWithTwoYesOnceAllAnswer() throws Exception {
        Room room = new Room(4, null);
        room.endGame();
        assertTrue(room.isGameOver());
        assertEquals(3, room.seat[3].last(VoteSnapshotPacket.class).type);
        room.send(new VotePacket(0, true), new VotePacket(1, false), new VotePacket(2, true));
        assertTrue(room.playAgain.isEmpty());
        room.send(new VotePacket(3, false));
        assertArrayEquals(new boolean[] {true, false, true, false}, room.playAgain.get(0));

        Room lonely = new Room(4, null);
        lonely.endGame();
        lonely.send(new VotePacket(0, true), new VotePacket(1, false), new VotePacket(2, false), new VotePacket(3, false));
        assertTrue(lonely.playAgain.isEmpty());
        assertTrue(lonely.seat[0].last(VoteTerminationPacket.class) != null);
    }

    /** A play-again vote whose clock has already run out. */
    private static MajorityVote timed(Room room, List<boolean[]> results) {
        return new MajorityVote(room) {
            @Override
            protected int getTimeoutSeconds() {
                return 0;
            }

            @Override
            protected void onResults(boolean[] accept) {
                results.add(accept);
            }
        };
    }

    @Test
    public void theClockEndsAVoteAndPlayAgainKeepsTwoYes() throws Exception {
        Room room = new Room(4, null);
        room.endGame();
        List<boolean[]> results = new ArrayList<>();
        MajorityVote timed = timed(room, results);
        timed.onVote(1, true);
        timed.onVote(3, true);
        timed.update();
        assertTrue(timed.isFinished());
        assertArrayEquals(new boolean[] {false, true, false, true}, results.get(0));
        // Another, where only one said yes: time runs out with no result.
        MajorityVote once = timed(room, results);
        once.onVote(0, true);
        once.update();
        assertTrue(once.isFinished());
        assertEquals(1, results.size());
    }
}
