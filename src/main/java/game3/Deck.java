/*
 * Holds an ordered list of cards with a fixed capacity; add silently drops cards once the deck is
 * full, and merge and addAll go through add. Queries pick cards by their current score, so
 * boosting or resetting Card scores changes what highest, lowest, getHighScoring and sortByScore
 * return. Each deck owns its own Random for shuffle and randomCard.
 */
package game3;

import com.badlogic.gdx.utils.Array;

import java.util.Comparator;
import java.util.Random;

public class Deck {

    private final transient Random random;
    private final Array<Card> cards;
    private final int capacity;

    public Deck() {
        // Default capacity is 13.
        this(13);
    }

    public static Deck createStandardDeck() {

        Deck deck = new Deck(52);

        for (int suit = 0; suit < 4; suit++) {
            for (int rank = 2; rank <= 14; rank++) {
                deck.add(new Card(rank, suit));
            }
        }

        return deck;
    }

    public static Deck merge(Deck one, Deck two) {

        // Capacity is the sum of both, so merging two decks that fit their own capacities keeps
        // every card.
        Deck deck = new Deck(one.capacity + two.capacity);

        deck.addAll(one);
        deck.addAll(two);

        return deck;
    }

    public void add(Card card) {
        // Cards beyond capacity are ignored without any signal to the caller.
        if (cards.size < capacity) {
            cards.add(card);
        }
    }

    public void addAll(Deck others) {
        for (Card other : others.cards) {
            add(other);
        }
    }

    public void clear() {
        cards.clear();
    }

    public Deck copy() {
        // The copy has a new list and its own Random but holds the same Card objects, so a score
        // change on a card shows in both decks.
        return new Deck(this);
    }

    public Card getCard(int index) {
        return cards.get(index);
    }

    public Card findById(int id) {

        for (Card card : cards) {
            if (card.getId() == id) {
                return card;
            }
        }

        return null;
    }

    public Deck getHighScoring() {

        // The result uses the default capacity of 13, so high-scoring cards past the thirteenth
        // are dropped.
        Deck deck = new Deck();

        for (Card card : cards) {
            if (card.isHighScore()) {
                deck.add(card);
            }
        }

        return deck;
    }

    public int[] countSuits() {

        int[] arr = new int[4];

        for (Card card : cards) {
            // Suits must be 0 to 3; any other suit throws ArrayIndexOutOfBoundsException.
            arr[card.getSuit()]++;
        }

        return arr;
    }

    public Card highest() {

        if (cards.isEmpty()) return null;

        Card c = cards.get(0);

        for (Card other : cards) {
            // Strict comparison keeps the earliest card among equal top scores.
            if (other.outranks(c)) {
                c = other;
            }
        }

        return c;
    }

    public Card lowest() {

        if (cards.isEmpty()) return null;

        Card c = cards.get(0);

        for (Card other : cards) {
            // Not-outranking includes ties, so among equal lowest scores the last one in the list
            // is returned.
            if (!other.outranks(c)) {
                c = other;
            }
        }

        return c;
    }

    public int totalFaceRank() {
        int total = 0;
        for(Card c : cards) {
            total += c.getFaceRank();
        }
        return total;
    }

    public Card randomCard() {

        if (cards.size == 1) return cards.get(0);

        // An empty deck makes nextInt(0) throw IllegalArgumentException.
        return cards.get(random.nextInt(cards.size));
    }

    public boolean isEmpty() {
        return cards.isEmpty();
    }

    public boolean isFull() {
        return cards.size >= capacity;
    }

    public Array<Card> getCards() {
        // The live backing list is returned; changes made through it bypass the capacity check.
        return cards;
    }

    public Card removeAt(int i) {
        return cards.removeIndex(i);
    }

    public boolean remove(Card card) {
        // Matching uses Card.equals, so same rank and suit, and only the first match is removed.
        return cards.removeValue(card, false);
    }

    public void shuffle() {
        // Shuffle deck; the pass count is redrawn on every check
        for (int i = 0; i < random.nextInt(5) + 2; i++) {

            // Each pass is a Fisher-Yates sweep from the end, swapping slot j with a random slot
            // in 0..j.
            for (int j = cards.size - 1; j >= 0; j--) {

                int random = this.random.nextInt(j + 1);

                cards.swap(j, random);
            }
        }
    }

    @Override
    public String toString() {
        return cards.toString();
    }

    public int size() {
        return cards.size;
    }

    public void sortByScore() {

        cards.sort(new Comparator<Card>() {
            @Override
            public int compare(Card one, Card two) {
                // Descending order: the highest-scoring card ends up at index 0.
                return two.getScore() - one.getScore();
            }
        });

    }

    public int[] getIds() {

        int size = cards.size;

        int[] ids = new int[size];

        for (int i = 0; i < size; i++) {
            ids[i] = cards.get(i).getId();
        }

        return ids;
    }

    public Deck(int capacity) {
        random = new Random();
        cards = new Array<>();
        this.capacity = capacity;
    }

    private Deck(Deck old) {
        random = new Random();
        cards = new Array<>();
        capacity = old.capacity;
        for (Card card : old.cards) {
            cards.add(card);
        }
    }
}
