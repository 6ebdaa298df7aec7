/*
 * Exercises the game room's rules directly, without a network. Helpers build a four-seat room,
 * deal chosen hands, feed bids through the incoming queue and read back the packets sent to seat
 * 0. Static helpers build round states to test scoring and the game's end. Card play goes through
 * playCard after restoreGame fixes the round, bidding goes through queueIncoming followed by
 * update, and a saved room is round-tripped through JSON.
 */
package game3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.utils.Json;
import com.melbeno.pockettarneeb.packet.RoundPropertiesPacket;
import com.melbeno.pockettarneeb.packets.CallPacket;
import com.melbeno.pockettarneeb.packets.CallRequestPacket;
import com.melbeno.pockettarneeb.packets.NewRoundPacket;

import app.game.PlayerStatus;
import app.timer.Tracker;
import game.CallCodec;

/** The table host's rules: legal cards, the trick's winner, the bidding, the round's score. */
public class GameRoomRulesTest {
    private static final int CLUBS = 0, HEARTS = 2, SPADES = 3;
    /**
     * Filled by seat 0's table in room(); each test gets a fresh list, since JUnit makes a new
     * instance for each test method.
     */
    private final List<Object> toSeat0 = new ArrayList<>();

    /** Four human seats of a 31-point game; seat 0's table records what the room sends it. */
    private GameRoom room() {
        GameRoom room = new GameRoom(new PlayerStatus(0, 11, 0, false, false, false, false, false));
        for (int i = 0; i < 4; i++) room.getSeat(i).setMode(1);
        room.getSeat(0).setTable(new Tracker() {
            public int getCount() { return 0; }
            public void setCount(int i) { }
            public void onResult(Object packet) { toSeat0.add(packet); }
        });
        return room;
    }

    /** Deals each seat the given cards, {rank, suit} pairs. */
    private static void deal(GameRoom room, int[][]... hands) {
        // Expects exactly four hands; each seat's deck is cleared first, so earlier cards never
        // linger.
        for (int i = 0; i < 4; i++) {
            room.getSeat(i).getDeck().clear();
            for (int[] c : hands[i]) {
                Card card = new Card(c[0], c[1]);
                card.setBet(i);
                room.getSeat(i).getDeck().add(card);
            }
        }
    }

    /** A room of four seats, each dealt a quarter of a standard deck in order, bidding from this seat. */
    private GameRoom biddingRoom(int firstSeat) {
        GameRoom room = room();
        Deck deck = Deck.createStandardDeck();
        int[][][] hands = new int[4][13][];
        // Card k of the standard deck goes to seat k % 4 at slot k / 4, so cards 0, 4, 8 go to
        // seat 0 and cards 1, 5, 9 go to seat 1.
        for (int k = 0; k < 52; k++) hands[k % 4][k / 4] = new int[] {deck.getCard(k).getRank(), deck.getCard(k).getSuit()};
        deal(room, hands);
        for (int i = 0; i < 4; i++) room.getSeat(i).initBid(false);
        room.standardMode.notifyEnd(firstSeat);
        return room;
    }

    private static int id(int rank, int suit) {
        return new Card(rank, suit).getId();
    }

    private void call(GameRoom room, int seat, int call) {
        // The call takes effect through the update that follows, so each bid is settled before the
        // next one is queued.
        room.queueIncoming(new CallPacket((byte) call, seat));
        room.update();
    }

    private <T> T last(Class<T> type) {
        // Scans from the newest packet back, so it returns the latest packet of that type, or null
        // when seat 0 has received none.
        for (int i = toSeat0.size() - 1; i >= 0; i--) if (type.isInstance(toSeat0.get(i))) return type.cast(toSeat0.get(i));
        return null;
    }

    @Test
    public void aCardMustFollowTheLedSuitWhileTheHandHasIt() {
        GameRoom room = room();
        deal(room, new int[][] {{5, CLUBS}}, new int[][] {{13, CLUBS}, {14, HEARTS}}, new int[][] {{14, HEARTS}}, new int[][] {{2, SPADES}});
        assertTrue("anything may lead", room.isLegalPlay(room.getSeat(1).getDeck().getCard(1), 1));
        // Until the round is restored any card may lead; after it, with spades as trump, seat 0
        // leads the five of clubs.
        room.restoreGame(new RoundProperties(new int[] {7, 7, 7, 7}, 0, SPADES, 0));
        room.playCard(0, id(5, CLUBS), false, false);
        assertFalse(room.isLegalPlay(room.getSeat(1).getDeck().getCard(1), 1));
        assertTrue(room.isLegalPlay(room.getSeat(1).getDeck().getCard(0), 1));
        assertTrue("a seat without clubs plays any card", room.isLegalPlay(room.getSeat(2).getDeck().getCard(0), 2));
        room.playCard(1, id(14, HEARTS), false, false);
        // Seat 1 still holds clubs, so its ace of hearts is refused and both of its cards stay in
        // hand.
        assertEquals("a refused card leaves the turn where it is", 2, room.getSeat(1).getDeck().size());
    }

    @Test
    public void theTrickGoesToTheHighestTrumpElseTheHighestCardOfTheLedSuit() {
        GameRoom room = room();
        deal(room, new int[][] {{5, CLUBS}, {3, CLUBS}}, new int[][] {{13, CLUBS}, {4, CLUBS}},
                new int[][] {{14, HEARTS}, {3, HEARTS}}, new int[][] {{10, CLUBS}, {2, SPADES}});
        room.restoreGame(new RoundProperties(new int[] {7, 7, 7, 7}, 0, SPADES, 0));
        room.playCard(0, id(5, CLUBS), false, false);
        room.playCard(1, id(13, CLUBS), false, false);
        room.playCard(2, id(14, HEARTS), false, false);
        room.playCard(3, id(10, CLUBS), false, false);
        // Clubs were led and no trump fell, so the king of clubs takes the trick over the ten of
        // clubs and the ace of hearts.
        assertEquals("the king of clubs beats the off-suit ace", 1, room.getSeat(1).getTrickCount());
        // Seat 1 won and leads; seat 3, out of clubs by then, trumps with the two of spades.
        room.playCard(1, id(4, CLUBS), false, false);
        room.playCard(2, id(3, HEARTS), false, false);
        room.playCard(3, id(2, SPADES), false, false);
        room.playCard(0, id(3, CLUBS), false, false);
        assertEquals(1, room.getSeat(3).getTrickCount());
    }

    @Test
    public void aCallThatOthersPassIsConfirmedAndSetsTheRound() {
        GameRoom room = biddingRoom(0);
        call(room, 0, CallCodec.encode(9, SPADES));
        call(room, 1, CallCodec.encode(8, SPADES));
        // A lower call from seat 1 is refused, so the latest call seat 0 saw is still its own nine
        // of spades.
        assertEquals("a call under the last one is refused", CallCodec.encode(9, SPADES), last(CallPacket.class).call);
        call(room, 1, -1);
        call(room, 2, -1);
        call(room, 3, -1);
        // All three others passed, but no round is set until seat 0 repeats its call to confirm
        // it.
        assertEquals(null, last(RoundPropertiesPacket.class));
        call(room, 0, CallCodec.encode(9, SPADES));
        RoundPropertiesPacket round = last(RoundPropertiesPacket.class);
        // The other team's target is 14 minus the call, so 14 - 9 = 5.
        assertArrayEquals("the caller's team needs 9 tricks, the others 5", new int[] {9, 5, 9, 5}, round.calls);
        assertEquals(0, round.callerIndex);
        assertEquals(SPADES, round.callColor);
        assertEquals(1, round.multiplier);

        // When every seat passes, the cards are dealt again.
        room = biddingRoom(0);
        for (int seat = 0; seat < 4; seat++) call(room, seat, -1);
        assertTrue(last(NewRoundPacket.class) != null);
    }

    @Test
    public void aDoubledCallKeepsItsCallerAndDoublesTheRound() {
        GameRoom room = biddingRoom(2);
        call(room, 2, CallCodec.encode(7, HEARTS));
        // Seat 3's -3 is the doubling answer; once seat 2 confirms, the round keeps seat 2 as
        // caller and doubles the round.
        call(room, 3, -3);
        call(room, 2, CallCodec.encode(7, HEARTS));
        RoundPropertiesPacket round = last(RoundPropertiesPacket.class);
        assertEquals(2, round.callerIndex);
        assertEquals(2, round.multiplier);
    }

    @Test
    public void withASeatAwayTheCallerIsOfferedTheOptionOfItsOwnHighCall() {
        GameRoom room = biddingRoom(3);
        room.getConfig().setBet(TileCodec.combineCodes("31", "egy-red"));
        // Seat 0 leaves; its recorder now takes seat 3's packets.
        room.getSeat(3).setTable(room.getSeat(0).getTable());
        room.holdSeat(0, 30);
        // Bidding restarts from seat 3 after seat 0 is held, so seats 1 and 2 are the others left
        // to pass.
        room.standardMode.notifyEnd(3);
        call(room, 3, CallCodec.encode(11, SPADES));
        call(room, 1, -1);
        call(room, 2, -1);
        // Recorded through the shared table, this is the request sent to seat 3 after the others
        // passed: it may not pass on its own call.
        CallRequestPacket confirm = last(CallRequestPacket.class);
        assertFalse(confirm.canPass);
        assertArrayEquals(new int[] {4}, confirm.comments);
    }

    @Test
    public void theRoundScoresTheCallersTricksOrTakesTheCallAway() {
        // Seats 0 and 2 called 9; seats 1 and 3 need 5 to break it.
        assertArrayEquals(new int[] {10, 0, 10, 0}, score(new int[] {6, 2, 4, 1}, 9, 1));
        // The callers' 5 + 3 = 8 misses the 9, so they lose 9 each, and the others, at 3 + 2 = 5,
        // score 5.
        assertArrayEquals(new int[] {-9, 5, -9, 5}, score(new int[] {5, 3, 3, 2}, 9, 1));
        assertArrayEquals("a doubled round counts twice", new int[] {20, 0, 20, 0}, score(new int[] {6, 2, 4, 1}, 9, 2));
        assertArrayEquals("all thirteen on a call of 13", new int[] {26, 0, 26, 0}, score(new int[] {7, 0, 6, 0}, 13, 1));
    }

    private static int[] score(int[] tricks, int bid, int multiplier) {
        RoundState[] seats = new RoundState[4];
        for (int i = 0; i < 4; i++) {
            seats[i] = new RoundState(i);
            // Even seats get the call and odd seats get 14 minus it, matching the targets in the
            // round below.
            seats[i].setSuit(i % 2 == 0 ? bid : 14 - bid);
            for (int t = 0; t < tricks[i]; t++) seats[i].incrementTrick();
        }
        RoundProperties round = new RoundProperties(new int[] {bid, 14 - bid, bid, 14 - bid}, 0, SPADES, 0);
        round.multiplier = multiplier;
        return new RewardCalculator().computeRoundResult(seats, round, new PlayerStatus(0, 11, 0, false, false, false, false, false)).bonuses;
    }

    @Test
    public void anAllInRoomRestoredFromItsSaveStarts() {
        GameRoom saved = new GameRoom(new PlayerStatus(0, 11, 0, false, false, false, false, false, true));
        // Maps player 7 to seat 1 before saving, so the restored room can be checked for that
        // seat's player.
        saved.seatByPlayerId.put(7, 1);
        // The save's JSON gives the seat map back with string keys.
        GameRoom room = new Json().fromJson(GameRoom.class, saved.toJson());
        room.initialize();
        room.startGame();
        assertTrue(room.isGameStarted());
        assertEquals(7, room.getSeat(1).getInt("rank_player_id", 0));
        // Every key must be an Integer again, though the JSON carried the keys as strings.
        for (Object key : room.seatByPlayerId.keys()) assertTrue(key instanceof Integer);
    }

    @Test
    public void theGameEndsWhenATeamReachesTheModesPointsEitherWay() {
        // 31 reaches the 31-point mode and -31 ends the game too; 30 and -30 reach neither.
        assertFalse(ends(30, 0));
        assertTrue(ends(31, 0));
        assertTrue(ends(0, -31));
        assertFalse(ends(-30, 30));
    }

    /** Whether a 31-point game is over with these team scores (both seats of a team score alike). */
    private static boolean ends(int teamOne, int teamTwo) {
        RoundState[] seats = new RoundState[4];
        for (int i = 0; i < 4; i++) {
            seats[i] = new RoundState(i);
            seats[i].addScore(i % 2 == 0 ? teamOne : teamTwo);
        }
        return new RewardCalculator().isGameOver(seats, new PlayerStatus(0, 11, 0, false, false, false, false, false));
    }
}
