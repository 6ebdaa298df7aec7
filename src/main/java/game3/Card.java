/*
 * Holds a card's rank and suit plus a mutable score used for comparisons. The score starts at the
 * rank, boostScore lifts it to rank + 100 so isHighScore and outranks favour boosted cards, and
 * the reset methods return it to 0 or to the rank.
 */
package game3;

import app.game.CardUtils;

public class Card {

    private int rank;
    private int suit;
    private int score;
    private int bet;

    public Card() {
    }

    public void boostScore() {
        score = rank + 100;
    }

    public void resetScore() {
        score = 0;
    }

    public int getRank() {
        return rank;
    }

    public int getBet() {
        return bet;
    }

    public int getFaceRank() {

        // Ranks 14, 13, 12 and 11 give 4, 3, 2 and 1; every other rank gives 0.
        if(rank == 14) {
            return 4;
        } else if(rank == 13) {
            return 3;
        } else if(rank == 12) {
            return 2;
        } else if(rank == 11) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Card)) return false;
        Card other = (Card) obj;
        // Equality ignores score and bet: two cards with the same rank and suit are equal.
        return other.getId() == getId();
    }

    public int getSuit() {
        return suit;
    }

    public int getScore() {
        return score;
    }

    public boolean outranks(Card card) {
        return score > card.score;
    }

    public boolean isHighScore() {
        return score >= 100;
    }

    public void resetScoreToRank() {
        score = rank;
    }

    public void setBet(int bet) {
        this.bet = bet;
    }

    public int getId() {
        return CardUtils.cardIndex(rank, suit);
    }

    public Card(int rank, int suit) {
        this.rank = rank;
        this.suit = suit;
        score = rank;
    }
}
