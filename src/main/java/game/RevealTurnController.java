/*
 * Runs a round in which the suit is fixed by revealing the first card of the seat before the
 * starting seat; the four seats then call ranks in that suit in turn. notifyEnd sets up the round,
 * and play stores one RaiseBid per seat before continueRound advances. Once all four seats have
 * called, the round restarts when the ranks sum to less than 12; otherwise it closes with a result
 * keyed to the starting seat. Pass, draw and result notifications change nothing here.
 */
package game;

import com.melbeno.pockettarneeb.packets.CallPacket;
import com.melbeno.pockettarneeb.packets.CallPointerPacket;
import com.melbeno.pockettarneeb.packets.CallRequestPacket;
import com.melbeno.pockettarneeb.packets.CardRevealPacket;
import com.melbeno.pockettarneeb.packets.SuitNotificationPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.game.CardUtils;
import game3.Card;
import game3.GameRoom;
import game3.RoundProperties;
import game3.TileCodec;

public class RevealTurnController extends Ruleset {
        /**
         * Each seat's call, indexed by absolute seat 0–3; null until that seat calls this round.
         */
        private final Placement[] bids = new Placement[4];

        private int currentIndex;
        private PlayerSlot currentSeat;

        private final ArrayList<PlayerSlot> seats = new ArrayList<>();

        /**
         * Set once the result is handed over; from then on play drops every call.
         */
        private boolean done;
        /**
         * startIndex is the first seat to call and is also the seat named in the result. suit is
         * the round suit derived from the revealed card.
         */
        private int startIndex, suit;

        public RevealTurnController() {}

        private int countRaises() {
            int c = 0;
            for (final var raise : bids)
                if (raise instanceof RaiseBid)
                    c++;
            return c;
        }

        /**
         * Called only after countRaises reaches 4, so every entry is non-null. For example, ranks
         * 3, 2, 4 and 2 sum to 11, which triggers a restart.
         */
        private int sumPoints() {
            int sum = 0;
            for (final var raise : bids)
                sum += raise.row;
            return sum;
        }

        /**
         * Uses the same lookup chain as the bidding controller, but always passes false for the
         * stage.
         */
        private void notifySeat(final PlayerSlot slot) {
            final var raise = bids[game.getSeats()[TileCodec.remapTeam(slot.getGame().getStartLevel())].getStartLevel()];
            slot.getState().submitBid(this, raise, false);
        }

        /**
         * Each seat's points are the rank it called. The bidder and winner are both startIndex,
         * and the suit is the round suit.
         */
        private RoundProperties buildResult(final int winningIndex) {
            int[] points = new int[4];
            for (int i = 0; i < 4; i++)
                points[i] = bids[i].row;

            return new RoundProperties(points, winningIndex, suit, winningIndex);
        }

        private PlayerSlot advanceSeat() {
            int i = currentIndex = nextIndex(currentIndex);
            currentSeat = seats.get(i);
            requestCurrent();
            return currentSeat;
        }

        /**
         * With all four seats present, 3 steps to 0.
         */
        private int nextIndex(int i) {
            i++;
            if (i >= seats.size())
                i = 0;
            return i;
        }

        private void requestCurrent() {
            sendRequest(currentSeat.getIndex());
        }

        /**
         * Every double, redouble and bonus flag is false, and there are no option codes.
         */
        private void sendRequest(final int index) {
            board.sendTo(index, new CallRequestPacket(getPlayableIndices(), false, false, false, false, null));
            board.sendToOthers(index, new CallPointerPacket(index));
            board.sendToListeners(new CallPointerPacket(index));
            game.startTurn(index);
        }

        private void continueRound() {
            // Four calls end the round, because every call is stored as a RaiseBid.
            if (countRaises() >= 4) {
                if (sumPoints() < 12) {
                    game.startRound();
                    return;
                }
                done = true;
                game.restoreGame(buildResult(startIndex));
                return;
            }
            advanceSeat();
            if (currentSeat.isActive())
                notifySeat(currentSeat);
        }

        @Override
        public void play(final int rank, final int ignored, final int index) {
            if (done)
                return;

            final int suit = this.suit;
            if (index != currentSeat.getIndex())
                return;

            if (canPlay(rank, suit)) {
                board.sendToAll(new CallPacket((byte) CallCodec.encode(rank, suit), currentSeat.getIndex()));
                board.sendToListeners(new CallPacket((byte) CallCodec.encode(rank, suit), currentSeat.getIndex()));

                final RaiseBid raise = new RaiseBid(rank, suit, index);
                bids[index] = raise.copy();

                continueRound();
            } else
                notifySeat(currentSeat);
        }

        @Override
        public boolean canPlay(final int rank, final int suit) {
            // Only the round suit is accepted, and rank 6 never is.
            if (this.suit != suit || rank == 6)
                return false;

            if (rank > 13 || rank < 2)
                return false;

            // Rank 2 is allowed only while the seat's score is below 30. For example, at score 30
            // rank 2 fails while rank 3 passes.
            return currentSeat.getGame().getScore() < 30 || rank >= 3;
        }

        @Override
        public int getCount() {
            return currentSeat != null ? currentSeat.getIndex() : -1;
        }

        /**
         * The round suit comes first, so the seat knows the suit before the calls are replayed.
         */
        @Override
        public Object[] getCards(int index) {
            List<Object> info = new ArrayList<>();
            info.add(new SuitNotificationPacket(suit));
            for (int i = 0; i < 4; i++) {
                final var bid = bids[i];
                if (bid == null)
                    continue;

                info.add(new CallPacket((byte) bid.getIndex(), bid.depth));
            }

            if (currentSeat.getIndex() == index)
                info.add(new CallRequestPacket(getPlayableIndices(), false, false, false, false, null));
            else
                info.add(new CallPointerPacket(currentSeat.getIndex()));

            return info.toArray(new Object[info.size()]);
        }

        @Override
        public void bind(GameRoom game) {
            super.bind(game);
            for (final var seat : seats)
                seat.setGame(game.getSeat(seat.getIndex()));
            if (currentSeat != null)
                currentSeat.setGame(game.getSeat(currentSeat.getIndex()));
        }

        @Override
        public void notifyTurn(final int index) {
            if (currentSeat == null)
                return;

            // Only the seat on turn is prompted again; other indices are ignored.
            if (index == currentSeat.getIndex())
                notifySeat(currentSeat);
        }

        @Override
        public void notifyDraw(final int rank, final int suit) {
        }

        @Override
        public void notifyResult(final int status, final int index, final int rank, final int suit) {
        }

        @Override
        public void notifyEnd(final int startLevel) {
            done = false;
            Arrays.fill(bids, null);
            // All four seats take part, unlike the bidding controller, which skips seats in mode
            // three.
            game.setPhaseOne();
            seats.clear();
            for (int i = 0; i < 4; i++)
                seats.add(new PlayerSlot(game.getSeat(i), i));

            startIndex = currentIndex = startLevel;
            currentSeat = seats.get(currentIndex);
            // The leader is the seat before startLevel, wrapping from 0 to 3.
            int leader = startLevel - 1;
            if (leader < 0)
                leader = 3;
            // The first card of the leader's deck is shown to everyone and fixes the round suit.
            int leaderCard = ((Card) seats.get(leader).getGame().getDeck().getCards().first()).getId();
            board.sendToAll(new CardRevealPacket(leader, leaderCard));
            board.sendToListeners(new CardRevealPacket(leader, leaderCard));
            // suit is set before any turn is requested, since canPlay checks every call against
            // it.
            suit = CallCodec.fromCardSuit(CardUtils.suitOf(leaderCard));
            board.sendToAll(new SuitNotificationPacket(suit));
            board.sendToListeners(new SuitNotificationPacket(suit));

            requestCurrent();
            if (currentSeat.isActive())
                notifySeat(currentSeat);
        }

        public int getSuit() {
            return suit;
        }

        public RevealTurnController(GameRoom game) {
            super(game);
        }
    }
