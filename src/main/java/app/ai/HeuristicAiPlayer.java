/*
 * Rule-based card and bid choices for a computer seat, built on AiPlayer's deck analysis.
 * chooseCard branches on how many cards the trick already holds and hands off to a lead, second,
 * third or fourth-position helper. Most of these helpers compare cards with filterHigher and fall
 * back to the lowest card in hand. Bidding scores the hand with getSuitStrength, summed by
 * getHandStrength and ranked by getBestSuit, then turns the score into a level or walks the
 * ruleset's playable indices. Both paths read the partner seat's deck directly and check the
 * config's bet type through TileCodec.
 */
package app.ai;

import game.CallCodec;
import game.PassBid;
import game.Placement;
import game.RaiseBid;
import game.Ruleset;
import game.RevealTurnController;

import game3.Card;
import game3.Deck;
import game3.GameRoom;
import game3.RoundState;
import game3.TileCodec;

public class HeuristicAiPlayer extends AiPlayer {

    public HeuristicAiPlayer(GameRoom game, RoundState seat) {
        super(game, seat);
    }

    /**
     * Opponent and partner cards are told apart by comparing each card's getBet() with
     * getTeamSuit(); both helpers return the first match in trick order, or null.
     */
    private Card findOpponentCard(Deck trick) {
        for (Card card : trick.getCards()) {
            if (card.getBet() != getTeamSuit()) {
                return card;
            }
        }
        return null;
    }

    private Card findPartnerCard(Deck trick) {
        for (Card card : trick.getCards()) {
            if (card.getBet() == getTeamSuit()) {
                return card;
            }
        }
        return null;
    }

    /**
     * True only for a real bid under a red-type bet when this hand holds at least three cards of
     * the bid's column, read as a suit, with at least one of rank 11 or more. Example: 5, 9 and 12
     * of that suit pass, but 12 and 13 alone do not.
     */
    private boolean shouldSlam(Placement bid) {
        if (bid == null || bid instanceof PassBid) {
            return false;
        }
        if (!TileCodec.isRedType(game.getConfig().getBet())) {
            return false;
        }
        final Deck suits = filterBySuit(bid.column, seat.getDeck());
        int highest = 0;
        for (Card scorable : suits.getCards()) {
            if (scorable.getRank() >= 11) {
                highest++;
            }
        }
        return (suits.size() >= 3 && highest >= 1);
    }

    /**
     * Used when three cards are down, so this card ends the trick. If the highest card is the
     * partner's, the lowest card is played; otherwise the cheapest card that beats it, or else the
     * lowest card.
     */
    private Card chooseFollowCard(Deck hand, Card highest, Card partner) {
        if (highest.equals(partner)) {
            return hand.lowest();
        }
        final Deck buffer = filterHigher(highest, hand);
        if (!buffer.isEmpty()) {
            return buffer.lowest();
        }
        return hand.lowest();
    }

    /**
     * A hand of strength 90 or more first tries level strength / 30 in the suit the ruleset
     * reports; for example, 95 gives level 3. That path casts ruleset to RevealTurnController,
     * which throws for any other type. Otherwise the method returns the first decoded playable
     * index that canPlay accepts, or null.
     */
    private Placement findPlayableMove(Ruleset ruleset) {
        int strength = getHandStrength();
        if (strength >= 90) {
            int suit = ((RevealTurnController)ruleset).getSuit();
            int level = strength / 30;
            Placement candidate = new RaiseBid(level, suit, seat.getStartLevel());
            if (ruleset.canPlay(candidate.row, candidate.column)) {
                return candidate;
            }
        }
        for (int encoded : ruleset.getPlayableIndices()) {
            int level = CallCodec.level(encoded);
            int suit = CallCodec.suit(encoded);
            Placement candidate = new RaiseBid(level, suit, seat.getStartLevel());
            if (ruleset.canPlay(candidate.row, candidate.column)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Plays second, after the single card in the trick. If that card is high-score and the partner
     * holds a beater that outranks this hand's best beater, the lowest card is played to leave the
     * trick to the partner. Otherwise it picks a beater: the lowest high-scoring one, then the
     * best beater if it is a top card, then a random one. With no beater it plays the lowest card.
     */
    private Card chooseAfterPartner(Deck hand, Card opponent, Deck deck, Deck partner) {
        final Deck buffer = filterHigher(opponent, hand);
        if (opponent.isHighScore()) {
            Deck partnerBuffer = filterHigher(opponent, partner);
            if (!partnerBuffer.isEmpty() && !buffer.isEmpty() && partnerBuffer.highest().outranks(buffer.highest())) {
                return hand.lowest();
            }
        }
        if (!buffer.isEmpty()) {
            Deck scoreBuffer = buffer.getHighScoring();
            if (!scoreBuffer.isEmpty()) {
                return scoreBuffer.lowest();
            }
            Card match = buffer.highest();
            if (isTopCard(match)) {
                return match;
            }
            return buffer.randomCard();
        }
        return hand.lowest();
    }

    /**
     * Plays third. A highest card of rank 10 or less is beaten with this hand's best beater. If
     * the highest card is the partner's and a top card, or is not the opponent's, or nothing beats
     * it, the lowest card is played; otherwise a random beater.
     */
    private Card chooseLastCard(Deck hand, Card opponent, Card partner, Card highest) {
        Deck buffer = filterHigher(highest, hand);
        if (highest.getRank() <= 10 && !buffer.isEmpty()) {
            return buffer.highest();
        }
        if (highest.equals(partner) && isTopCard(partner)) {
            return hand.lowest();
        }
        if (!highest.equals(opponent) || buffer.isEmpty()) {
            return hand.lowest();
        }
        return buffer.randomCard();
    }

    /**
     * A card is higher when its score exceeds the source's and it either shares the source's suit
     * or is flagged high-score, so high-score cards of other suits also count as beating the
     * source.
     */
    public Deck filterHigher(Card source, Deck deck) {
        Deck output = new Deck();
        for (Card card : deck.getCards()) {
            if (card.getScore() > source.getScore() && (card.getSuit() == source.getSuit() || card.isHighScore())) {
                output.add(card);
            }
        }
        return output;
    }

    /**
     * Leads a run card when the hand has one against the table deck. On a chance(20) roll it picks
     * the lowest high-scoring run card, and otherwise a random run card. A high-score pick is kept
     * only if cards also holds a high-score card. Failing that, it leads low in the suit of the
     * partner's first run card, then simply low.
     */
    private Card chooseLeadCard(Deck hand, Deck deck, Deck partner, Deck cards) {
        Deck runs = filterRunCards(hand, deck);
        if (!runs.isEmpty()) {
            Deck scoring = runs.getHighScoring();
            Card output = (!scoring.isEmpty() && chance(20)) ?
                    scoring.lowest() : runs.randomCard();
            if (!output.isHighScore() || containsSpecial(cards)) {
                return output;
            }
        }
        Deck partners = filterRunCards(partner, deck);
        if (!partners.isEmpty()) {
            int suit = partners.getCard(0).getSuit();
            Deck match = filterBySuit(suit, hand);
            if (!match.isEmpty()) {
                return match.lowest();
            }
        }
        return hand.lowest();
    }

    /**
     * Ties keep the earlier suit, and a hand with no strength in any suit returns 0.
     */
    public int getBestSuit() {
        int controlled = 0;
        int strength = 0;
        for (int i = 0; i < 4; i++) {
            int compare = getSuitStrength(i);
            if (compare > strength) {
                controlled = i;
                strength = compare;
            }
        }
        return controlled;
    }

    public int getHandStrength() {
        int strength = 0;
        for (int i = 0; i < 4; i++) {
            strength += getSuitStrength(i);
        }
        return strength;
    }


    /**
     * Adds the ranks above 5, plus 5 per winner from getWinners against the table deck, plus twice
     * the card count when the suit holds four or more cards. Example: 14, 13, 7 and 3, with no
     * higher cards on the table, give 34 + 2 winners × 5 + 4 × 2 = 52; the 7 reaches only 7 + 2 =
     * 9, short of 14.
     */
    public int getSuitStrength(int suit) {
        Deck filteredDeck = filterBySuit(suit, seat.getDeck());
        if (filteredDeck.isEmpty()) {
            return 0;
        }
        int strength = 0;
        for (Card card : filteredDeck.getCards()) {
            if (card.getRank() > 5) {
                strength += card.getRank();
            }
        }
        Deck winners = getWinners(filteredDeck);
        strength += winners.size() * 5;
        if (filteredDeck.size() >= 4) {
            strength += (filteredDeck.size() * 2);
        }
        return strength;
    }

    @Override
    public byte getEmote(int index) {
        // Every index maps to the same byte.
        return 6;
    }

    @Override
    public Card chooseCard(Deck hand, Deck trick) {
        // 1. Play the only card left
        if (hand.size() == 1) {
            return hand.getCard(0);
        }
        // 2. Read table and partner state
        final Deck deck = game.getDeck();
        final RoundState p = getPartnerSeat();
        // 3. Check number of cards on the table
        if (trick.isEmpty()) {
            // 4a. Lead the trick
            return chooseLeadCard(hand, deck, p.getDeck(), Deck.merge(getSeatCards(getSeatIndex()), getSeatCards(getTeamSuit())));
        }
        if (trick.size() == 1) {
            // 4b. One card on the table
            final Card opponent = trick.getCard(0);
            return chooseAfterPartner(hand, opponent, deck, p.getDeck());
        }
        if (trick.size() == 2) {
            // 4c. Two cards on the table
            final Card opponent = findOpponentCard(trick);
            final Card partner = findPartnerCard(trick);
            return chooseLastCard(hand, opponent, partner, trick.highest());
        }
        if (trick.size() == 3) {
            // 4d. Three cards on the table
            final Card opponent = trick.highest();
            final Card partner = findPartnerCard(trick);
            return chooseFollowCard(hand, opponent, partner);
        }
        // Reached only with four or more cards in the trick.
        return hand.getCard(0);
    }

    @Override
    public Placement chooseBid(Ruleset ruleset, Placement current, boolean opening) {
        // Under a Syrian-type bet, opening and the current bid are ignored.
        if (TileCodec.isSyrianType(game.getConfig().getBet())) {
            return findPlayableMove(ruleset);
        }
        if (opening) {
            RoundState partner = getPartnerSeat();
            // Declines whenever the partner's seat reports isLowBid.
            if (partner.isLowBid()) {
                return null;
            }
            // A bid is already on the table
            if (current != null && !(current instanceof PassBid)) {
                if (shouldSlam(current)) {
                    // This PassBid reaches submitBid, which reports it through notifyDraw with row
                    // -2, unlike the -1 sent for a plain null.
                    int pass = -2;
                    return new PassBid(pass, seat.getStartLevel());
                }
                return null;
            }
            // Start with best bid
            final int suit;
            final int strength = getHandStrength();
            // The level is strength / 17, so 119 gives 7 and 136 gives 8. A pure-type bet uses
            // suit 4 and any other uses the best suit. An unplayable bid falls through to null.
            if (strength >= 119) {
                if (TileCodec.isPureType(game.getConfig().getBet())) {
                    suit = 4;
                } else {
                    suit = getBestSuit();
                }
                Placement bid = new RaiseBid(strength / 17, suit, seat.getStartLevel());
                // Prefer the lowest playable level from 7 upward
                if (ruleset.canPlay(bid.row, bid.column)) {
                    if (bid.row > 7) {
                        // For a level above 7, the first playable level from 7 upward in the bid's
                        // column is taken; for example, a playable 8 is lowered to 7 when 7 is
                        // playable.
                        for (int i = 7; i < bid.row; i++) {
                            if (ruleset.canPlay(i, bid.column)) {
                                return new RaiseBid(i, suit, seat.getStartLevel());
                            }
                        }
                    }
                    return bid;
                }
            }
        } else {
            boolean pure = TileCodec.isPureType(game.getConfig().getBet());
            // Returns the first playable index that canPlay accepts, using the best suit instead
            // of the decoded one under a pure-type bet.
            for (int encoded : ruleset.getPlayableIndices()) {
                int level = CallCodec.level(encoded);
                int suit;
                if (pure) {
                    suit = getBestSuit();
                } else {
                    suit = CallCodec.suit(encoded);
                }
                Placement bid = new RaiseBid(level, suit, seat.getStartLevel());
                if (ruleset.canPlay(bid.row, bid.column)) {
                    return bid;
                }
            }
        }
        return null;
    }
}
