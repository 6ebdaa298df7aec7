/*
 * Checks card numbering in CardUtils, where rankOf and suitOf invert cardIndex for all 52 cards,
 * and checks that arrangeHand orders suits spades, hearts, clubs, diamonds.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CardUtilsTest {
    @Test
    public void cardIndexInvertsRankAndSuit() {
        for (int card = 0; card < 52; card++) {
            assertEquals(card, CardUtils.cardIndex(CardUtils.rankOf(card), CardUtils.suitOf(card)));
        }
    }

    @Test
    public void handIsArrangedSpadesHeartsClubsDiamonds() {
        // Suits take blocks of 13 with the 2 first and the ace last: clubs 0 to 12, diamonds 13 to
        // 25, hearts 26 to 38, spades 39 to 51, so spade3 is 39+1.
        int club2 = 0, diamondA = 25, heart5 = 29, spadeK = 50, spade3 = 40;
        assertArrayEquals(new int[] {spade3, spadeK, heart5, club2, diamondA},
                CardUtils.arrangeHand(new int[] {diamondA, heart5, club2, spadeK, spade3}, true, false));
        // With no hearts the diamonds come second, so the colours still alternate.
        assertArrayEquals(new int[] {spadeK, diamondA, club2},
                CardUtils.arrangeHand(new int[] {club2, spadeK, diamondA}, false, false));
    }
}
