/*
 * Lays out a player's hand along a shallow arc at the bottom of the screen and gives each card a
 * drag listener. setCards rebuilds the cards from an int array sorted by two stored settings, then
 * places them with layoutCards. animateCardOut locks one card and flies it to seat slot 0. CardArc
 * keeps its curve in static fields shared by every row, so the last layoutCards call decides what
 * getArcY returns to the row and to CardDragListener.
 */
package app.game.cards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import app.device.SafeArea;
import app.game.CardUtils;
import app.screen.StageScreen;
import game.session.GameSession;
import settings.SettingsStore;
import ui.button.BaseWidget;

public class CardRow extends BaseWidget {
    /**
     * setRowWidth must run before getArcY, which reads the spline it builds.
     */
    public static class CardArc {
        private static final Vector2 scratch = new Vector2();
        private static CatmullRomSpline<Vector2> spline;
        private static float rowWidth;

        public static void setRowWidth(float width) {
            rowWidth = width;

            ArrayList<Vector2> points = new ArrayList<Vector2>();
            points.add(new Vector2(0, 0));
            points.add(new Vector2(width / 2, 25));
            points.add(new Vector2(width, 0));

            // Repeating the first and last point gives the Catmull-Rom spline a neighbour at each
            // end. The curve then starts at (0,0) and ends at (width,0), and with five points and
            // two spans it passes through the peak at t 0.5.
            points.add(0, points.get(0));
            points.add(points.get(points.size() - 1));

            spline = new CatmullRomSpline<>(points.toArray(new Vector2[points.size()]), false);
        }

        public static float getArcY(float x) {
            // x is mapped to 0..1 across the row; e.g. with width 1270 the centre x 635 gives t
            // 0.5 and y 25, plus 15 on devices with a safe inset.
            float t = x / rowWidth;
            spline.valueAt(scratch, t);
            return scratch.y + (SafeArea.hasSafeInset() ? 15 : 0);
        }
    }

    private final Array<CardActor> cards = new Array<CardActor>();
    private final GameSession gameState;
    private Image shadow;

    public CardRow(GameSession state) {
        this.gameState = state;
        // Default size until prepare resizes the row; only children receive touches.
        this.setSize(1280, 250);
        this.setOrigin(Align.bottom);
        this.setTouchable(Touchable.childrenOnly);
    }

    private void layoutCards(boolean animate) {
        CardArc.setRowWidth(this.getWidth());

        int count = this.cards.size;
        // Spacing spreads the hand across the width less 153; e.g. with width 1270 and 13 cards,
        // 1117 / 12 gives exactly 93.083336, the cap, so a full hand fills the row.
        float space = this.getWidth() - 153;
        float gaps = count - 1;
        float offset = space / gaps;
        float popDelay = 0;
        float start;

        // cap the spacing and centre the row when there is room to spare
        if (offset > 93.083336f) {
            // e.g. 5 cards in 1270: the uncapped 279.25 is cut to 93.08 and the row starts at 635
            // - (372.33 + 153) / 2 = 372.33. A single card divides by zero gaps and gets infinite
            // spacing, so it takes this branch and is centred.
            start = (this.getWidth() / 2) - ((gaps * 93.083336f + 153) / 2);
            offset = 93.083336f;
        } else {
            start = 0;
        }

        for (int i = 0; i < this.cards.size; i++) {
            CardActor card = this.cards.get(i);
            card.clearActions();
            card.setX(i * offset + start);

            float targetY = CardArc.getArcY(card.getX(Align.center));
            // Animated layout drops each card to -150. After a delay that grows 0.045 s per card,
            // it pops the card 15 above its arc spot and then settles it, so the third card starts
            // moving at 0.135 s.
            if (animate) {
                card.setY(-150);
                popDelay += 0.045f;
                card.addAction(Actions.sequence(
                        Actions.delay(popDelay),
                        Actions.moveTo(
                                card.getX(), targetY + 15,
                                0.045f),
                        Actions.moveTo(
                                card.getX(), targetY,
                                0.045f)));
            } else {
                card.setY(targetY);
            }
        }
    }

    @Override
    protected void onContextAttached() {
        // The shadow strip is added only under the same safe-inset condition that lifts the arc by
        // 15.
        if (!SafeArea.hasSafeInset()) return;

        this.shadow = new Image(this.context.loadTexture("texture/pixel"));
        this.shadow.setColor(Color.BLACK);
        this.shadow.setSize(this.getWidth() + 50, 35);
        this.shadow.setPosition(this.getWidth() / 2, 75, Align.bottom);
        this.shadow.setOrigin(Align.center);
        this.addActor(this.shadow);
    }

    public void animateCardOut(int value, float rotation, boolean reveal) {
        for (CardActor card : this.cards) {
            // Only the first unlocked card with the value is animated, because of the break below.
            if (card.isLocked() || card.getValue() != value) continue;

            card.setLocked(true);
            // Clearing listeners also cancels the card's drag listener through CardActor, so the
            // card stops reacting to touch.
            card.clearListeners();
            card.clearActions();
            card.setVisible(true);

            // Slot 0 of the player data is converted into row coordinates by subtracting the row's
            // position.
            Vector2 point = this.viewModel.getPlayerData().getSlotPosition(0).sub(this.getX(), this.getY());
            if (reveal) {
                this.viewModel.getSoundManager().revealCard(card, point, rotation);
            } else {
                // Moves, rotates and scales to the slot together in 0.14625 s, then hides the card
                // after a short pause.
                card.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveToAligned(
                                        point.x,
                                        point.y,
                                        Align.center,
                                        0.14625001f),
                                Actions.rotateTo(rotation, 0.14625001f),
                                Actions.scaleTo(
                                        CardSlotRing.scale,
                                        CardSlotRing.scale,
                                        0.14625001f)),
                        Actions.delay(0.0037499964f),
                        Actions.visible(false)));
            }
            break;
        }
    }

    public void setCardsAnimated(int[] values) {
        this.setCards(values, true);
    }

    public void setCards(int[] values, boolean animated) {
        // Old cards leave the stage before the shared array is emptied, because the new cards'
        // listeners hold the same array.
        for (CardActor actor : this.cards) {
            actor.remove();
        }
        this.cards.clear();

        // Hand order comes from two stored boolean settings passed to CardUtils.arrangeHand.
        SettingsStore settings = this.gameState.getHost().getAds();
        int[] hand = CardUtils.arrangeHand(values,
                settings.getBoolean("cards_sort_asc"),
                settings.getBoolean("cards_sort_invert"));

        for (int value : hand) {
            CardActor card = new CardActor(this.gameState.getGameType(), value);
            card.setLocked(false);

            // Each listener gets this row's cards array, the sound player, the session and the
            // screen before it is attached, because its touch paths read all of them.
            CardDragListener listener = new CardDragListener(card, this.cards);
            listener.accept(this.layerContext);
            listener.onSessionChanged(this.gameState);
            listener.attachTo(this.viewModel);
            card.setDragListener(listener);

            this.addActor(card);
            this.cards.add(card);
        }

        // Keeps the shadow drawn above the newly added cards.
        if (this.shadow != null) {
            this.shadow.toFront();
        }

        this.layoutCards(animated);
    }

    @Override
    public void prepare(StageScreen parent, int width, int height) {
        // Full parent width minus 10, with the bottom edge 80 below the parent and centred
        // horizontally; the cards are then placed again without animation for the new width.
        this.setSize(
                parent.getWidth() - 10,
                250);

        this.setOrigin(Align.bottom);
        this.setPosition(parent.getWidth() / 2, -80, Align.bottom);

        this.layoutCards(false);

        if (this.shadow != null) {
            this.shadow.setSize(this.getWidth() + 50, 35);
            this.shadow.setPosition(this.getWidth() / 2, 75, Align.bottom);
        }
    }
}
