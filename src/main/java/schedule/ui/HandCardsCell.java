package schedule.ui;

import java.util.Arrays;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.game.CardUtils;
import app.ui.context.ContextGroup;
import theme.ColorPalette;
import assets.Assets;

/**
 * One seat's hand in an expanded round row: a suit icon and the ranks held in that suit, two
 * suits per line. A null hand leaves the cell empty (the row then makes it a button to the
 * subscription screen). setLabel adds the seat's name above the hand.
 */
public class HandCardsCell extends ContextGroup {

    // Spade, heart, club, diamond, the order arrangeHand uses.
    private static final int[] SUIT_ORDER = {3, 2, 0, 1};

    private final int[] cards;
    private String labelText;
    private Color labelColor;

    public HandCardsCell(float width, float height, int[] cards) {
        this.cards = cards;

        setSize(width, height);
    }

    /**
     * May be called before or after the cell is attached.
     */
    public void setLabel(String text, Color color) {
        this.labelText = text;
        this.labelColor = color;

        if(attached) {
            clearChildren();
            onContextAttached();
        }
    }

    private static String rankText(int card) {
        int rank = CardUtils.rankOf(card);
        // Same names as the card faces: 11 to 13 are J, Q and K, and 14 is the ace.
        if(rank <= 10) return Integer.toString(rank);
        if(rank == 11) return "J";
        if(rank == 12) return "Q";
        if(rank == 13) return "K";
        return "A";
    }

    @Override
    protected void onContextAttached() {
        Actor fillActor = new Image(Assets.getTexture("texture/pixel"));
        fillActor.setSize(getWidth(), getHeight());
        fillActor.setColor(1f, 1f, 1f, 0.075f);
        addActor(fillActor);

        float top = getHeight();

        if(labelText != null) {
            Label nameLabel = new Label(labelText, new Label.LabelStyle(Assets.getFont("font/game/exo-medium-small"), labelColor != null ? labelColor : ColorPalette.whiteLabel));
            nameLabel.setFontScale(0.6f);
            nameLabel.setSize(getWidth(), 22f);
            nameLabel.setPosition(getWidth() / 2f, top, Align.top);
            nameLabel.setAlignment(Align.center);
            addActor(nameLabel);
            top -= 22f;
        }

        if(cards == null) {
            return;
        }

        int[] sorted = Arrays.copyOf(cards, cards.length);
        Arrays.sort(sorted);

        float lineHeight = top / 2f;
        float columnWidth = getWidth() / 2f;
        for(int i = 0; i < SUIT_ORDER.length; i++) {
            int suit = SUIT_ORDER[i];
            StringBuilder ranks = new StringBuilder();
            // Highest rank first.
            for(int c = sorted.length - 1; c >= 0; c--) {
                if(sorted[c] < 0 || CardUtils.suitOf(sorted[c]) != suit) continue;
                if(ranks.length() > 0) ranks.append(' ');
                ranks.append(rankText(sorted[c]));
            }

            float x = (i % 2) * columnWidth;
            float y = top - (i / 2 + 0.5f) * lineHeight;

            Actor suitActor = new Image(Assets.getTextureOr("suit/" + CardUtils.suitName(suit), "texture/game/game"));
            suitActor.setOrigin(Align.center);
            suitActor.setScale(0.35f);
            suitActor.setPosition(x + 18f, y, Align.center);
            addActor(suitActor);

            Label ranksLabel = new Label(ranks.length() == 0 ? "-" : ranks.toString(), new Label.LabelStyle(Assets.getFont("font/game/exo-medium-small"), ColorPalette.whiteLabel));
            ranksLabel.setFontScale(0.55f);
            ranksLabel.setSize(columnWidth - 36f, lineHeight);
            ranksLabel.setPosition(x + 36f, y, Align.left);
            ranksLabel.setAlignment(Align.left);
            addActor(ranksLabel);
        }
    }
}
