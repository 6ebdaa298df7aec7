/*
 * Runs a bidding round over the seats that are not in mode three: it takes calls and passes,
 * decides when the round ends, and can run a card-selection step tracked by farshState before
 * handing a RoundProperties result to the game. play and notifyResult record each seat's entry in
 * bids, update lastBid and passCount, broadcast a CallPacket, then call continueRound.
 * continueRound either advances the turn, restarts the round, sends the turn back to a bidder, or
 * closes the round. Turn order follows the seats list, or the farshStep sequence while
 * farshPending is set. notifyEnd clears the round state and starts the next round through
 * beginRound.
 */
package game;

import com.melbeno.pockettarneeb.packets.CallPacket;
import com.melbeno.pockettarneeb.packets.CallPointerPacket;
import com.melbeno.pockettarneeb.packets.CallRequestPacket;
import com.melbeno.pockettarneeb.packets.DoubleQuestionPacket;
import com.melbeno.pockettarneeb.packets.FarshPacket;
import com.melbeno.pockettarneeb.packets.FarshRevealPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import game3.Ranks;
import game3.GameRoom;
import game3.RoundProperties;
import game3.RoundState;
import game3.TileCodec;

public class HumanTurnController extends Ruleset {
        /**
         * Raised by one on every pass from the seat on turn. While farshPending is set, nextIndex
         * uses it to choose the next seat. It is reset to 0 only by beginRound, and only when a
         * lead seat exists.
         */
        private int farshStep;
        /**
         * Start level of the seat found by findLeadSeat. It anchors the farshStep turn order and
         * the team test for the "four" case in continueRound.
         */
        private int lastFarshIndex;
        /**
         * Highest accepted call, or null before the first one. Its depth field is used as the
         * caller's absolute seat index throughout.
         */
        private RaiseBid lastBid;
        /**
         * Latest entry per absolute seat 0–3, either a RaiseBid or a PassBid, or null when that
         * seat has not acted this round.
         */
        private final Placement[] bids = new Placement[4];

        /**
         * Position in seats, not an absolute seat number. indexOfSeat converts between the two.
         */
        private int currentIndex;
        private PlayerSlot currentSeat;
        private final Selection farshState = new Selection();

        /**
         * Passes since the last call that became lastBid. Accepting a new lastBid resets it to 0.
         */
        private int passCount;

        /**
         * Seats not in mode three, in ascending seat order. It is rebuilt at every round start, so
         * its size can be below 4.
         */
        private final ArrayList<PlayerSlot> seats = new ArrayList<>();

        /**
         * Once canPlay sets it, the lead-seat minimum-rank checks are skipped until the next round
         * start.
         */
        private boolean skipRaise;

        private boolean awaitingAction, bonusAllowed, revealed, roundClosed, redoubled, doubledOnce;
        /**
         * True when some seat reported isLowBid at round start. It raises canPlay's minimum rank
         * from 7 to 8.
         */
        private boolean hasLeadSeat;
        /**
         * Switches nextIndex to the farshStep order. The first accepted call in play clears it.
         */
        private boolean farshPending;

        public HumanTurnController() {}

        private PlayerSlot advanceTurn() {
            int i = currentIndex = nextIndex(currentIndex);
            currentSeat = seats.get(i);
            requestTurn();
            return currentSeat;
        }

        /**
         * In normal order it steps to the next position and wraps to 0; for example, i = 3 with
         * four seats gives 4, which is not below 4, so the result is 0. In farshStep order, step 0
         * takes the seat after lastFarshIndex, step 1 maps i through TileCodec.remapTeam, step 2
         * returns lastFarshIndex, step 3 returns its remapped seat, and any later step stays on i.
         */
        private int nextIndex(int i) {
            if (!farshPending) {
                i++;
                if (i < seats.size()) return i;
            } else {
                switch (farshStep) {
                    case 0:
                        i = lastFarshIndex + 1;
                        if (i < seats.size())
                            return i;
                        break;
                    case 1:
                        return TileCodec.remapTeam(i);
                    case 2:
                        return lastFarshIndex;
                    case 3:
                        return TileCodec.remapTeam(lastFarshIndex);
                    default:
                        return i;
                }
            }
            // Also reached when step 0 runs past the last seat, so that case wraps to 0 as well.
            return 0;
        }

        /**
         * True when no entry in bids is a RaiseBid, which includes the case where every entry is
         * null.
         */
        private boolean noRaiseMade() {
            for (Placement bid : bids) {
                if (bid instanceof RaiseBid)
                    return false;
            }
            return true;
        }

        private void requestTurn() {
            sendRequests(currentSeat.getIndex());
        }

        /**
         * The seat on turn gets its playable indices, the double and redouble flags, and the
         * option codes. The other seats get either a pointer to it or a question.
         */
        private void sendRequests(final int turn) {
            final boolean canDouble = canDouble();
            final boolean canRedouble = isRedoubleAllowed();

            board.sendTo(turn, new CallRequestPacket(getPlayableIndices(), awaitingAction, isBonusPhase(), canDouble, canRedouble, buildOptions()));

            // When a double or redouble is possible and the seat on turn is not active, the seat
            // TileCodec.remapTeam maps it to is asked the double question, unless that seat is in
            // mode three. Every other seat gets a pointer.
            if ((canDouble || canRedouble) && !seats.get(indexOfSeat(turn)).isActive()) {
                int hand = TileCodec.remapTeam(turn);
                for (int i = 0; i < 4; i++)
                    if (i != turn)
                        if (i == hand && !game.getSeat(i).isModeThree())
                            board.sendTo(i, new DoubleQuestionPacket(canRedouble));
                        else
                            board.sendTo(i, new CallPointerPacket(turn));
            } else
                board.sendToOthers(turn, new CallPointerPacket(turn));

            // Listeners only ever receive the pointer, never the question.
            board.sendToListeners(new CallPointerPacket(turn));
            game.startTurn(turn);
        }

        /**
         * Does not clear bids, passCount or lastBid. notifyEnd clears them before calling this
         * method.
         */
        private void beginRound(final int startLevel) {
            skipRaise = farshPending = revealed = bonusAllowed = false;
            game.setPhaseOne();
            awaitingAction = true;
            final var lead = findLeadSeat();
            hasLeadSeat = lead != null;
            farshState.stop();

            seats.clear();
            for (int i = 0; i < 4; i++)
                if (!game.getSeat(i).isModeThree())
                    seats.add(new PlayerSlot(game.getSeat(i), i));

            // With a lead seat, step 0 ignores startLevel and starts after the lead seat. For
            // example, if the lead start level is 3 and there are four seats, 3 + 1 = 4 is out of
            // range, so the turn goes to 0.
            if (hasLeadSeat) {
                lastFarshIndex = lead.getStartLevel();
                farshPending = true;
                farshStep = 0;
                currentIndex = nextIndex(startLevel);
            } else
                currentIndex = startLevel;
            // Converts the absolute seat number to a position in seats. A seat that is absent,
            // such as one in mode three, falls back to position 0.
            currentIndex = indexOfSeat(currentIndex);
            currentSeat = seats.get(currentIndex);
            requestTurn();
            // An active seat has its state asked to submit a bid directly, in addition to the
            // request packet.
            if (currentSeat.isActive()) notifySeat(currentSeat);
        }

        /**
         * Clears all bidding state and then replays point as a fresh call from seat startLevel.
         * Since lastBid is now null, the replay is accepted whenever canPlay allows it.
         */
        private void resumeRound(int startLevel, final Placement point) {
            skipRaise = farshPending = revealed = bonusAllowed = false;
            game.setPhaseOne();
            awaitingAction = true;
            farshState.stop();

            passCount = 0;
            Arrays.fill(bids, null);
            lastBid = null;

            seats.clear();
            for (int i = 0; i < 4; i++)
                if (!game.getSeat(i).isModeThree())
                    seats.add(new PlayerSlot(game.getSeat(i), i));

            currentIndex = indexOfSeat(startLevel);
            currentSeat = seats.get(currentIndex);
            // currentSeat must be set first, because play drops any call whose index differs from
            // currentSeat's index.
            play(point.row, point.column, currentSeat.getIndex());
        }

        /**
         * Clearing awaitingAction moves the round into its second stage, in which the next
         * continueRound closes the round or starts the selection step.
         */
        private void moveTurnTo(final int player) {
            awaitingAction = false;
            farshState.stop();
            currentIndex = indexOfSeat(player);
            currentSeat = seats.get(currentIndex);
            requestTurn();
            if (currentSeat.isActive()) notifySeat(currentSeat);
        }

        /**
         * The first stage handles turns during bidding; the second stage closes the round.
         */
        private void continueRound() {
            if (awaitingAction) {
                // After a reveal, the turn goes straight back to the highest caller.
                if (revealed && lastBid != null)
                    moveTurnTo(lastBid.depth);
                else if (passCount >= seats.size() && noRaiseMade())
                    game.startRound();
                else if (passCount >= seats.size() - 1 && countRaises() == 1) {
                    final var raise = findRaise();
                    if (raise == null)
                        return;
                    moveTurnTo(raise.depth);
                } else {
                    advanceTurn();
                    if (currentSeat.isActive()) notifySeat(currentSeat);
                }
            } else {
                // A call that changed suit in the second stage outside bonus and pure-type bets
                // reopens bidding, with lastBid replayed from its caller.
                if (redoubled && !bonusAllowed && !isFarshPhase()) {
                    resumeRound(lastBid.depth, lastBid);
                    return;
                }
                final boolean redble = TileCodec.isRedType(game.getConfig().getBet());
                // For example, with a lead seat, a call of row 11 by a seat that is not on the
                // lead seat's team makes four true.
                final boolean four = hasLeadSeat && lastBid.row >= 11 && !sameTeam(lastBid.depth, lastFarshIndex);
                // The round closes at once unless the bet is red type, the call is high rank or
                // four, and the seat on turn is not active.
                if (!redble || !(lastBid.isHighRank() || four) || currentSeat.isActive()) {
                    roundClosed = true;
                    game.restoreGame(buildResult(lastBid.depth));
                    return;
                }
                int player = lastBid.depth;
                int hand = TileCodec.remapTeam(player);
                // Candidates are the card ids in the deck of the seat that TileCodec.remapTeam
                // maps the caller to.
                int[] candidates = game.getSeat(hand).getDeck().getIds();
                boolean forced = !doubledOnce && game.getPhase() < 2, isRank = four && !lastBid.isHighRank();
                // maxCount is 2 only when four alone triggered the step. For example, row 11
                // without isHighRank gives isRank true and a limit of 2; a high-rank call gives 3.
                int maxCount = isRank ? 2 : 3;

                farshState.start(player, candidates, forced, maxCount);
                final var packet = new FarshPacket(player, candidates, forced, maxCount);
                board.sendToAll(packet);
                board.sendToListeners(packet);

                game.sendTurnEvent(player, 30);
            }
        }

        private int countRaises() {
            int c = 0;
            for (final var raise : bids)
                if (raise instanceof RaiseBid)
                    c++;
            return c;
        }

        /**
         * False during a pure-type bet, before any call, and for a seat on the same team as the
         * caller of lastBid.
         */
        private boolean canDouble() {
            if (isFarshPhase())
                return false;

            if (lastBid == null || currentSeat == null)
                return false;

            return !sameTeam(currentSeat.getIndex(), lastBid.depth);
        }

        private boolean isBonusPhase() {
            return TileCodec.isRedType(game.getConfig().getBet());
        }

        /**
         * Only the caller of lastBid may redouble, and only after revealed is set.
         */
        private boolean isRedoubleAllowed() {
            if (isFarshPhase())
                return false;

            return revealed && lastBid != null && currentSeat != null && currentSeat.getIndex() == lastBid.depth;
        }

        /**
         * Looks up the entry in bids for the seat reached by mapping this seat's start level
         * through TileCodec.remapTeam and then reading that seat's start level. It passes that
         * entry and the current stage to the seat state.
         */
        private void notifySeat(final PlayerSlot slot) {
            final var raise = bids[game.getSeats()[TileCodec.remapTeam(slot.getGame().getStartLevel())].getStartLevel()];
            slot.getState().submitBid(this, raise, awaitingAction);
        }

        /**
         * Returns the first seat in game order that reports isLowBid, or null when none does.
         */
        private RoundState findLeadSeat() {
            for (final var state : game.getSeats())
                if (state.isLowBid())
                    return state;

            return null;
        }

        /**
         * When countRaises is 1, this returns that single call.
         */
        private Placement findRaise() {
            for (final var raise : bids)
                if (raise instanceof RaiseBid)
                    return raise;

            return null;
        }

        /**
         * The caller of lastBid and the seat it maps to get lastBid.row; the other two get 14
         * minus that row. For example, row 9 gives 9, 9, 5 and 5.
         */
        private RoundProperties buildResult(final int winningIndex) {
            int[] points = new int[4];
            for (int i = 0; i < 4; i++) {
                int player = lastBid.depth;
                if (i == player || i == TileCodec.remapTeam(player))
                    points[i] = lastBid.row;
                else
                    points[i] = 14 - lastBid.row;
            }

            return new RoundProperties(points, lastBid.depth, lastBid.column, winningIndex);
        }

        /**
         * Option codes are offered only for red-type bets. An empty result is returned as null
         * rather than as an empty array.
         */
        private int[] buildOptions() {
            if (!(TileCodec.isRedType(game.getConfig().getBet())))
                return null;

            final ArrayList<Integer> options = new ArrayList<>();
            final var pair = game.getSeats()[TileCodec.remapTeam(currentSeat.getGame().getStartLevel())];
            if (bids[pair.getStartLevel()] instanceof RaiseBid)
                options.add(1);
            if (currentSeat.getGame().isFourBid())
                options.add(2);
            if (canDouble())
                options.add(3);
            final var raise = bids[currentSeat.getIndex()];
            // Code 4 needs the current seat's own entry to have row 11 or more. For example, a
            // seat that called 12 and can double gets [3, 4].
            if (raise != null && raise.row >= 11)
                options.add(4);

            return options.isEmpty() ? null : Ranks.toIntArray(options);
        }

        private boolean sameTeam(final int a, final int b) {
            return TileCodec.compactTeam(a) == TileCodec.compactTeam(b);
        }

        /**
         * Returns 0 for an absent seat, so callers fall back to the first slot.
         */
        private int indexOfSeat(int startLevel) {
            for (int i = 0; i < seats.size(); i++)
                if (seats.get(i).getIndex() == startLevel)
                    return i;

            return 0;
        }

        private boolean isFarshPhase() {
            return TileCodec.isPureType(game.getConfig().getBet());
        }

        /**
         * Acts only on an end tile with suit 3. It then follows the same path as a status -3
         * result from index, which sets revealed.
         */
        public void onLastCall(int index, int suit, boolean endTile) {
            if (!endTile || suit != 3)
                return;

            notifyResult(-3, index, 0, 0);
        }

        @Override
        public void play(final int rank, final int suit, final int index) {
            // Calls are dropped once the round is closed or when they come from a seat that is not
            // on turn.
            if (roundClosed)
                return;

            if (index != currentSeat.getIndex())
                return;

            if (canPlay(rank, suit)) {
                board.sendToAll(new CallPacket((byte) CallCodec.encode(rank, suit), currentSeat.getIndex()));
                board.sendToListeners(new CallPacket((byte) CallCodec.encode(rank, suit), currentSeat.getIndex()));

                final RaiseBid raise = new RaiseBid(rank, suit, index);
                // During a pure-type bet, any playable call replaces lastBid, even one that does
                // not beat it.
                if (lastBid == null || isFarshPhase() || raise.isBeforeOther(lastBid)) {
                    // redoubled marks a new top call whose suit differs from the previous lastBid.
                    redoubled = lastBid != null && lastBid.column != suit;
                    // doubledOnce is set when a rank-13 call in the second stage replaces a
                    // lastBid that was not 13.
                    if (lastBid != null && !awaitingAction && rank == 13 && lastBid.row != 13)
                        doubledOnce = true;
                    lastBid = raise;
                    passCount = 0;
                } else {
                    // A playable call that does not beat lastBid is still stored in bids, but it
                    // clears both flags and leaves passCount unchanged.
                    doubledOnce = redoubled = false;
                }
                // bids holds its own copy, separate from the object held in lastBid.
                bids[index] = raise.copy();

                if (farshPending)
                    farshPending = false;

                continueRound();
            } else
                notifySeat(currentSeat);
        }

        @Override
        public boolean canPlay(final int rank, final int suit) {
            // The accepted rank range is 7–13, or 8–13 when a lead seat exists.
            if (rank > 13 || rank < (hasLeadSeat ? 8 : 7))
                return false;

            // In a pure-type bet, the second stage accepts only lastBid's row with a suit other
            // than 4, and the first stage rejects suits below 4.
            if (isFarshPhase()) {
                if (!awaitingAction)
                    return suit != 4 && rank == lastBid.row;
                else if (suit < 4)
                    return false;
            }

            // After a reveal or in bonus mode, only the call matching lastBid is playable.
            if ((revealed || bonusAllowed) && lastBid != null)
                return lastBid.matches(rank, suit);

            if (!skipRaise) {
                final var state = findLeadSeat();
                // The checks apply only when the lead seat is on the other team from the seat on
                // turn. If the lead seat's team already holds lastBid, skipRaise turns the checks
                // off.
                if (state != null && !sameTeam(state.getStartLevel(), currentSeat.getIndex()))
                    if (lastBid != null && sameTeam(state.getStartLevel(), lastBid.depth))
                        skipRaise = true;
                    else if (state.isNoBid()) {
                        if (rank < 13)
                            return false;
                    } else if (rank < 11 || rank == 11 && suit < 4)
                        return false;
            }

            // Otherwise the call must not be ranked before lastBid for this seat.
            return lastBid == null || !lastBid.isBefore(rank, suit, currentSeat.getIndex());
        }

        @Override
        public int getCount() {
            // Returns the absolute seat on turn, or -1 before any round starts.
            return currentSeat != null ? currentSeat.getIndex() : -1;
        }

        /**
         * Builds the packet sequence that rebuilds the bidding view for seat index: every stored
         * entry, then either this seat's request or a pointer, then the selection state with its
         * chosen cards. It needs currentSeat to be set.
         */
        @Override
        public Object[] getCards(int index) {
            List<Object> info = new ArrayList<>();

            for (int i = 0; i < 4; i++) {
                final var bid = bids[i];
                if (bid == null)
                    continue;

                info.add(new CallPacket((byte) bid.getIndex(), bid.depth));
            }

            if (currentSeat.getIndex() == index)
                info.add(new CallRequestPacket(getPlayableIndices(), awaitingAction, isBonusPhase(), canDouble(), isRedoubleAllowed(), buildOptions()));
            else
                info.add(new CallPointerPacket(currentSeat.getIndex()));

            if (farshState.isActive()) {
                info.add(new FarshPacket(farshState.getAnchor(), farshState.getCandidates(), farshState.isForced(), farshState.getMaxCount()));

                for (int card : farshState.getChosen())
                    info.add(new FarshRevealPacket(farshState.getAnchor(), card));
            }

            return info.toArray(new Object[info.size()]);
        }

        /**
         * Points every slot in seats, and currentSeat, at the RoundState with the same index in
         * the newly bound room.
         */
        @Override
        public void bind(GameRoom game) {
            super.bind(game);
            for (final var seat : seats)
                seat.setGame(game.getSeat(seat.getIndex()));
            if (currentSeat != null)
                currentSeat.setGame(game.getSeat(currentSeat.getIndex()));
        }

        /**
         * For the seat on turn, an active selection is finished when full, acknowledged when
         * forced, and otherwise also finished. With no selection active, the seat is prompted
         * again; turns for other seats are ignored.
         */
        @Override
        public void notifyTurn(final int index) {
            if (currentSeat == null)
                return;

            if (index == currentSeat.getIndex())
                if (farshState.isActive())
                    if (farshState.isFull())
                        finishReveal(true);
                    else if (farshState.isForced())
                        acknowledgeFarsh();
                    else
                        finishReveal(true);
                else
                    notifySeat(currentSeat);
        }

        @Override
        public void notifyDraw(final int status, final int index) {
            // Forwarded as a result with rank and suit 0.
            notifyResult(status, index, 0, 0);
        }

        @Override
        public void notifyResult(final int status, final int index, final int rank, final int suit) {
            // Every result is ignored once revealed is set.
            if (revealed)
                return;

            if (index != currentSeat.getIndex()) {
                // Out of turn, only statuses -4 and -3 from a teammate of the seat on turn count.
                // They are recorded against the seat on turn, while the broadcast carries the
                // teammate's index.
                if ((status == -4 || status == -3) && sameTeam(index, currentSeat.getIndex())) {
                    bids[currentSeat.getIndex()] = new PassBid(status, index);
                    passCount++;

                    if (status == -3) {
                        revealed = true;
                        game.setPhaseTwo();
                    } else if (lastBid != null) {
                        bonusAllowed = true;
                        game.setPhaseFour();

                        // The seat on turn tries to repeat lastBid's row and column. If canPlay
                        // accepts, that copy becomes its entry and passCount returns to 0, but
                        // lastBid itself does not change.
                        RaiseBid raise = lastBid.copy();
                        if (canPlay(raise.row, raise.column)) {
                            passCount = 0;
                            bids[currentSeat.getIndex()] = raise;
                        }
                    }

                    board.sendToAll(new CallPacket((byte) status, index));
                    board.sendToListeners(new CallPacket((byte) status, index));

                    continueRound();
                }
                return;
            }

            bids[index] = new PassBid(status, index);
            passCount++;
            // Only an on-turn result advances the farshStep turn order.
            farshStep++;

            if (status == -3) {
                revealed = true;
                game.setPhaseTwo();
            }

            if (status == -4) {
                // canPlay runs before bonusAllowed is set, so the normal call rules decide whether
                // the rank and suit carried by the -4 status are accepted.
                if (canPlay(rank, suit)) {
                    bonusAllowed = true;
                    game.setPhaseFour();

                    RaiseBid raise = new RaiseBid(rank, suit, index);
                    if (lastBid == null || raise.isBeforeOther(lastBid)) {
                        lastBid = raise;
                        passCount = 0;
                    }
                    bids[index] = raise.copy();
                }
            }

            // The status value is sent as the call code.
            board.sendToAll(new CallPacket((byte) status, currentSeat.getIndex()));
            board.sendToListeners(new CallPacket((byte) status, currentSeat.getIndex()));

            continueRound();
        }

        @Override
        public void notifyEnd(final int startLevel) {
            // The round-closed flag, passes, bids and lastBid are cleared here because beginRound
            // does not clear them.
            roundClosed = false;
            passCount = 0;
            Arrays.fill(bids, null);
            lastBid = null;
            beginRound(startLevel);
        }

        /**
         * Only a forced selection does anything: it starts a new round. A non-forced selection is
         * ignored here.
         */
        public void acknowledgeFarsh() {
            if (!farshState.isActive())
                return;

            if (farshState.isForced()) {
                game.startRound();
                return;
            }
        }

        /**
         * Cards that farshState rejects are dropped; the others are recorded and shown to everyone
         * except the sender.
         */
        public void revealCard(final int player, final int card) {
            if (!farshState.canSelect(card))
                return;

            farshState.choose(card);

            var packet = new FarshRevealPacket(player, card);
            board.sendToOthers(player, packet);
            board.sendToListeners(packet);
        }

        public void finishReveal(final boolean primary) {
            if (!farshState.isActive())
                return;

            // primary chooses the selection's anchor seat as the winner; otherwise the winner is
            // the seat TileCodec.remapTeam maps the anchor to.
            final int index = primary ? farshState.getAnchor() : TileCodec.remapTeam(farshState.getAnchor());
            roundClosed = true;
            game.restoreGame(buildResult(index));
        }

        public boolean hasFarsh() {
            return farshState.isActive();
        }

        public HumanTurnController(GameRoom game) {
            super(game);
        }
    }
