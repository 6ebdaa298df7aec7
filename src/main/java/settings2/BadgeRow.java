/*
 * Builds a horizontal row of twelve cards: three fixed ranks for each of four s values, ordered by
 * CardUtils.arrangeHand using the two flags passed in.
 */
package settings2;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.card.CardActor;
import app.game.CardUtils;
import app.ui.context.ContextGroup;

public class BadgeRow extends ContextGroup {

    public BadgeRow(float width, float height) {
        setSize(width, height);
        setOrigin(1);
    }

    public void showBadges(boolean male, boolean isBadgesSheet) {
        clear();

        int[] unsorted = new int[12];
        int i = 0;
        for (int s = 0; s < 4; s++) {
            int[] ranks = new int[]{14, 11, 5};
            for (int r = 0; r < 3; r++) {
                unsorted[i++] = CardUtils.cardIndex(ranks[r], s);
            }
        }
        int[] sorted = CardUtils.arrangeHand(unsorted,male, isBadgesSheet);

        i = 0;
        for (int c : sorted) {
            Actor cardActor = new CardActor("standard", c);
            cardActor.setScale(8f);
            // Align 8 is left, so card i starts at x = i * 73 and is centred vertically; the
            // twelfth card starts at 803.
            cardActor.setPosition(i * 73f, getHeight() / 2f, 8);
            cardActor.setScale(0.95f);
            addActor(cardActor);
            i++;
        }
    }

}
