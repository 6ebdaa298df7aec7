/*
 * Base for computer-controlled seats. Subclasses supply the bid, card and emote choices, and this
 * class turns them into game actions and offers shared hand analysis. Each public action
 * (sendEmote, submitBid, playCard) wraps its work in a Runnable passed to game.queueIncoming. The
 * choice and the call to the room or ruleset therefore run when the room drains that queue, not on
 * the caller's thread. Helpers filter decks by suit, find cards that only known higher cards can
 * beat, and detect unbroken runs down from rank 14. Every action is tagged with
 * seat.getStartLevel() as this seat's index.
 */
package app.ai;

import com.melbeno.pockettarneeb.packets.CommentPacket;

import game.PassBid;
import game.Placement;
import game.Ruleset;

import game3.Broadcaster;
import game3.Card;
import game3.Deck;
import game3.GameRoom;
import game3.RoundState;
import game3.TileCodec;

import java.util.Random;

public abstract class AiPlayer {

    /**
     * Shared by randomUpTo and chance; transient fields are skipped by Java serialization.
     */
    protected final transient Random random = new Random();
    protected final transient GameRoom game;
    protected final transient RoundState seat;

    public AiPlayer(GameRoom game, RoundState seat) {
        this.game = game;
        this.seat = seat;
    }

    /**
     * The emote index is mapped through getEmote inside the queued task, and the packet goes both
     * to all players and to listeners, tagged with this seat's index.
     */
    public void sendEmote(int emote) {
        game.queueIncoming(new Runnable() {
            @Override
            public void run() {
                CommentPacket packet = new CommentPacket(seat.getStartLevel(), getEmote(emote));
                Broadcaster broadcaster = game.getPacketSender();
                broadcaster.sendToAll(packet);
                broadcaster.sendToListeners(packet);
            }
        });
    }

    /**
     * A null choice is reported as notifyDraw(-1), a PassBid through notifyDraw with its own row
     * (HeuristicAiPlayer uses -2), and any other placement is played at its row and column.
     */
    public void submitBid(Ruleset ruleset, Placement current, boolean opening) {
        game.queueIncoming(new Runnable() {
            @Override
            public void run() {
                Placement proposal = chooseBid(ruleset, current, opening);
                if (proposal != null) {
                    if (proposal instanceof PassBid) {
                        ruleset.notifyDraw(proposal.row, seat.getStartLevel());
                    } else {
                        ruleset.play(proposal.row, proposal.column, seat.getStartLevel());
                    }
                } else {
                    ruleset.notifyDraw(-1, seat.getStartLevel());
                }
            }
        });
    }

    /**
     * Returns true as soon as any card is flagged high-score, and false for an empty deck.
     */
    protected boolean containsSpecial(Deck deck) {
        for (Card card : deck.getCards()) {
            if (card.isHighScore()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new deck and leaves the input untouched; returns an empty deck when no card
     * matches.
     */
    protected Deck filterBySuit(int suit, Deck deck) {
        Deck output = new Deck();
        for (Card card : deck.getCards()) {
            if (card.getSuit() == suit) {
                output.add(card);
            }
        }
        return output;
    }

    /**
     * Returns the deck of the seat after the given one, not of that seat itself; for example, seat
     * 3 yields seat 0's deck.
     */
    protected Deck getSeatCards(int seat) {
        return getNextSeat(seat).getDeck();
    }

    protected RoundState getNextSeat(int index) {
        // Any index of 3 or more maps to seat 0.
        int next = index + 1;
        if (next >= 4) {
            next = 0;
        }
        return game.getSeat(next);
    }


    protected Deck collectHigherSameSuit(Card reference, Deck... decks) {
        // 1. Create new Deck instance
        final Deck buffer = new Deck();
        // 2. Loop until all entries are checked
        for (Deck deck : decks) {
            // A card present in several of the given decks is added once per deck, so a caller
            // that counts the result sees it more than once.
            for (Card card : deck.getCards()) {
                // 3. Check suit and rank
                if ((reference.getSuit() == card.getSuit()) && (card.getRank() > reference.getRank())) {
                    // 4. add if higher rank
                    buffer.add(card);
                }
            }
        }
        return buffer;
    }

    protected int getSeatIndex() {
        return seat.getStartLevel();
    }


    /**
     * Keeps, in hand order, the hand cards that isPartOfRun accepts against the given deck.
     */
    public Deck filterRunCards(Deck hand, Deck deck) {
        Deck runs = new Deck();
        for (Card c : hand.getCards()) {
            if (isPartOfRun(c, deck)) {
                runs.add(c);
            }
        }
        return runs;
    }

    protected Deck getWinners(Deck data) {
        return findWinners(data, game.getDeck());
    }

    /**
     * A card counts as a winner when its rank plus the number of higher same-suit cards found in
     * deck and in data reaches 14. Example: a rank-12 card with 13 and 14 of its suit present
     * gives 12 + 2 = 14, so it is kept, and rank 14 always is. Only suits 0 to 3 are scanned.
     */
    protected Deck findWinners(Deck data, Deck deck) {
        Deck buffer = new Deck();
        for (int i = 0; i < 4; i++) {
            final Deck first = filterBySuit(i, data);
            final Deck second = filterBySuit(i, deck);
            for (int j = 0; j < first.size(); j++) {
                final Card card = first.getCard(j);
                Deck result = collectHigherSameSuit(card, second, first);
                if (card.getRank() + result.size() >= 14) {
                    buffer.add(card);
                }
            }
        }
        return buffer;
    }

    /**
     * The seat array is indexed by TileCodec.remapTeam of this seat's index; getTeamSuit returns
     * that same value.
     */
    protected RoundState getPartnerSeat() {
        return game.getSeats()[TileCodec.remapTeam(seat.getStartLevel())];
    }

    protected int getTeamSuit() {
        return TileCodec.remapTeam(seat.getStartLevel());
    }

    public boolean isTopCard(Card card) {
        return isPartOfRun(card, game.getDeck());
    }

    /**
     * Rank 14 is always accepted. Otherwise the deck must hold, in the card's suit, every rank
     * from 14 down to one above the card: requiredCount is 14 minus the rank, and after
     * sortByScore the first requiredCount suit cards must read 14, 13 and so on. Example: a
     * rank-12 card needs 14 then 13; a gap such as 14 then 12 returns false.
     */
    public boolean isPartOfRun(Card card, Deck deck) {
        if (card.getRank() == 14) {
            return true;
        }
        final Deck suits = filterBySuit(card.getSuit(), deck);
        if (suits.isEmpty()) {
            return false;
        }
        suits.sortByScore();
        int highestRank = 14;
        int requiredCount = highestRank - card.getRank();
        if (suits.size() < requiredCount) {
            return false;
        }
        int index = 0;
        // For ranks from 2 up, requiredCount is at most 12, so index reaches requiredCount before
        // highestRank drops below 2.
        while (highestRank >= 2) {
            if (index >= requiredCount) {
                return true;
            }
            Card top = suits.getCard(index);
            if (top.getRank() != highestRank) {
                return false;
            }
            highestRank--;
            index++;
        }
        return false;
    }

    /**
     * The hand is narrowed to the cards game.isLegalPlay allows before chooseCard sees it, and
     * chooseCard gets a copy of the trick; a null choice plays nothing.
     */
    public void playCard() {
        game.queueIncoming(new Runnable() {
            @Override
            public void run() {
                final Deck hand = AiPlayer.this.getLegalCards(seat.getDeck());
                final Deck trick = game.getTrick().copy();
                final Card card = chooseCard(hand, trick);
                if (card != null) {
                    game.playCard(seat.getStartLevel(), card.getId(), false, true);
                }
            }
        });
    }

    /**
     * The range is inclusive of 0 and max, so randomUpTo(100) has 101 outcomes.
     */
    protected int randomUpTo(final int max) {
        return random.nextInt(max + 1);
    }

    /**
     * True when max is at least a draw from 0 to 100: chance(20) succeeds on 21 of 101 draws,
     * chance(100) always does, and a negative value never does.
     */
    protected boolean chance(final int max) {
        return max >= randomUpTo(100);
    }

    protected Deck getLegalCards(Deck copy) {
        Deck output = new Deck();
        for (int i = 0; i < copy.getCards().size; i++) {
            Card card = copy.getCard(i);
            if (game.isLegalPlay(card, seat.getStartLevel())) {
                output.add(card);
            }
        }
        return output;
    }

    /**
     * Maps an emote index to the byte sent in the comment packet.
     */
    public abstract byte getEmote(int emote);

    /**
     * Must pick from hand, which holds only legal cards; returning null makes playCard skip the
     * move.
     */
    public abstract Card chooseCard(Deck hand, Deck trick);

    /**
     * Return null to have it reported as notifyDraw(-1), or a PassBid whose row is passed to
     * notifyDraw.
     */
    public abstract Placement chooseBid(Ruleset ruleset, Placement current, boolean opening);

}
