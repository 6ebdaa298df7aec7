/*
 * Scores four card values into a single int result.
 */
package app.game;

public interface Evaluator {

    int evaluate(int card1, int card2, int card3, int card4);
    
}
