/*
 * Keeps per-round values for one participant: profile, seat, mode, suit, a counter, score and a
 * Deck built with 13. initBid sorts the deck into a tier and a strong-hand flag, which isNoBid,
 * isLowBid, isFourBid and isStrongHand read back. setSuit zeroes the counter that incrementTrick
 * advances. The Tracker and AiPlayer references come in through setters.
 */
package game3;

import app.ai.AiPlayer;
import app.game.UserProfile;
import app.prefs2.BasePreferences;
import app.timer.Tracker;

public class RoundState extends BasePreferences {
    /**
     * Marked transient, so serialization that honours the modifier leaves it out; setTable is its
     * only writer here.
     */
    private transient Tracker table;
    private UserProfile player;
    private int bidTier;
    private boolean hasStrongHand;
    private int suit;
    private int trickCount;
    private int score;
    private int seat;
    private int roundIndex;
    private int mode;
    private transient AiPlayer animator;
    /**
     * Final, so every caller of getDeck works on the same instance for the object's lifetime.
     */
    private final Deck deck = new Deck(13);
    private int startLevel;


    public RoundState() {
    }

    public int getMode() {
        return mode;
    }

    public int getSuit() {
        return suit;
    }

    public void incrementTrick() {
        trickCount++;
    }

    public boolean isModeTwo() {
        return this.mode == 2;
    }

    public boolean isLowBid() {
        return bidTier <= 3;
    }

    public boolean isFourBid() {
        return bidTier == 4;
    }

    public boolean isModeOne() {
        return this.mode == 1;
    }

    public boolean isStrongHand() {
        return hasStrongHand;
    }

    public boolean isModeThree() {
        return this.mode == 3;
    }

    public boolean isNoBid() {
        return bidTier == 0;
    }

    public void setAnimator(AiPlayer animator) {
        this.animator = animator;
    }

    public void initBid(boolean allowAdditionalChoice) {
        this.hasStrongHand = false;
        // Example: with allowAdditionalChoice false and a face-rank total of 4, isFourBid is true;
        // with it true the tier is 10, which matches none of isNoBid, isLowBid or isFourBid.
        this.bidTier = allowAdditionalChoice ? 10 : this.deck.totalFaceRank();
        // With the extra choice allowed, the suit scan is skipped and hasStrongHand stays false.
        if (allowAdditionalChoice) return;
        // A single suit count of 9 or more sets the flag, and the loop stops at the first such
        // suit.
        for (int suitCount : this.deck.countSuits()) {
            if (suitCount < 9) continue;
            this.hasStrongHand = true;
            break;
        }
    }

    public void setTable(Tracker cardTracker) {
        this.table = cardTracker;
    }

    public void setPlayer(UserProfile roundParticipant) {
        this.player = roundParticipant;
    }

    public void setSeat(int tableSeat) {
        this.seat = tableSeat;
    }

    public void setMode(int gameMode) {
        this.mode = gameMode;
    }

    public void setSuit(int trumpSuit) {
        this.suit = trumpSuit;
        // A new suit restarts the counter read by getTrickCount from 0.
        this.trickCount = 0;
    }

    public void setRoundIndex(int roundCounter) {
        this.roundIndex = roundCounter;
    }

    public void addScore(int points) {
        this.score += points;
    }

    public AiPlayer getAnimator() {
        return animator;
    }

    public Deck getDeck() {
        return deck;
    }

    public Tracker getTable() {
        return table;
    }

    public int getTrickCount() {
        return trickCount;
    }

    public int getStartLevel() {
        return startLevel;
    }

    public UserProfile getPlayer() {
        // With no player set, a fresh DefaultPlayer is returned on every call and never stored, so
        // changes made to it are lost.
        return this.player == null ? new DefaultPlayer() : this.player;
    }

    public int getScore() {
        return this.score;
    }

    /**
     * Only this constructor sets startLevel; the no-argument one leaves it 0.
     */
    public RoundState(int initialRank) {
        this.startLevel = initialRank;
    }
}
