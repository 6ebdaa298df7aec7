/*
 * Shows a row of 13 card actors and, under runs of them, suit badges made of a bracket line and a
 * suit icon. setCards stores the hand as ordered by CardUtils.arrangeHand and resets every slot to
 * -1. rebuild or show then replaces the card actors and lays them out. Each later highlightSuit
 * call claims the next free slots for that suit's cards, flips those actors with a pulse and adds
 * a badge spanning them. The slots, cardIds and the actor list are shared by these calls, so
 * setCards and a rebuild must both run before highlightSuit.
 */
package app.cards;

import app.game.CardUtils;
import app.game.cards.CardActor;
import app.ui.context.ContextGroup;
import game.session.GameSession;
import settings.SettingsStore;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Arrays;
import assets.Assets;

public class CardTableView extends ContextGroup {

    private static final Color TABLE_COLOR = Color.WHITE;
    private final ArrayList<CardActor> cardActors = new ArrayList<>();
    private final ArrayList<SuitBadge> suitBadges = new ArrayList<>();
    /**
     * For each table position, holds the rank that highlightSuit placed there, or -1 while the
     * position is free; setCards resets it.
     */
    private final int[] slots = new int[13];
    private final GameSession session;
    private int[] cardIds;

    public CardTableView(GameSession session) {
        this.session = session;

        setSize(875f, 200f);
        // Origin 1 and the other alignment numbers here follow libGDX Align: 1 is center, 8 left,
        // 16 right, 10 top-left and 12 bottom-left.
        setOrigin(1);
        // With touch disabled, neither the table nor its children take input.
        setTouchable(Touchable.disabled);
    }

    private void clearCards() {
        for (CardActor actor : cardActors) {
            actor.remove();
        }

        cardActors.clear();
    }

    private void clearSuitBadges() {
        for (SuitBadge b : suitBadges) {
            b.remove();
        }

        suitBadges.clear();
    }

    /**
     * Flips a card by squeezing its width to zero over 0.1 s, changing its look at the midpoint,
     * then widening it to 0.9 over 0.1 s; the vertical scale stays at the value read when the
     * action is built.
     */
    private Action createPulseAction(final CardActor card, final int cardValue) {
        return Actions.sequence(
                Actions.scaleTo(0.0f, card.getScaleY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Only a rank above 10 gets the real card value set; any other rank just
                        // turns the card grey.
                        if (CardUtils.rankOf(cardValue) > 10) {
                            card.setValue(cardValue);

                        } else {
                            card.setColor(Color.GRAY);
                        }
                    }
                }),
                Actions.scaleTo(0.9f, card.getScaleY(), 0.1f)
        );
    }

    /**
     * Removes the old actors and stacks 13 new ones at startX, so arrangeCards and highlightSuit
     * have an actor for every index from 0 to 12.
     */
    private void layoutCards(float startX, int alignment) {
        clearCards();

        for (int i = 0; i < 13; i++) {
            CardActor actor = new CardActor(session.getGameType());
            actor.setPosition(startX, getHeight() / 2f, alignment);
            addActor(actor);
            cardActors.add(actor);
        }
    }

    /**
     * The badge spans slot start to slot end, each slot 60.335 wide after an offset of 20. The x1
     * terms cancel, so the width is the slot count times 60.335, plus 51 when the run ends at slot
     * 12. For start 3 and end 5: x1 is 201.005 and width is 181.005. For 0 to 12 the width is
     * 835.355.
     */
    private void addSuitLine(int suit, int start, int end) {
        float
                x1 = 20f + (start * 60.335f),
                x2 = end == 12 ? 51f : 0f,
                width = ((end - start + 1) * 60.335f) + x1 + x2 - x1;

        SuitBadge line = new SuitBadge(width, suit);
        // Because the badge is aligned top-left at y 5, it hangs below the table's bottom edge.
        line.setPosition(x1, 5f, 10);
        addActor(line);
        suitBadges.add(line);
    }

    /**
     * Needs the 13 actors from layoutCards. Each card ends up left-aligned at 60 times its index
     * and centered vertically.
     */
    public void arrangeCards(boolean animate) {
        for (int i = 0; i < 13; i++) {
            CardActor card = cardActors.get(i);
            card.setScale(0.9f);

            if (animate) {
                card.clearActions();
                // Move time grows by 0.02 s per slot, so card 0 snaps at once and card 12 takes
                // 0.24 s, which staggers the slide. Clearing actions first stops an earlier slide
                // from running against this one.
                card.addAction(Actions.moveToAligned(60f * i, getHeight() / 2f, 8, 0.02f * i));
            } else {
                card.setPosition(i * 60f, getHeight() / 2f, 8);
            }
        }
    }

    /**
     * Collects this suit's ranks from cardIds in their arranged order and puts each one in the
     * first slot still at -1, so calls for different suits fill consecutive runs. startIndex keeps
     * the first slot claimed in this call and endIndex the last one. A suit with no cards adds
     * nothing.
     */
    public void highlightSuit(int suit) {
        ArrayList<Integer> list = new ArrayList<>();

        for (int v : cardIds) {
            if (CardUtils.suitOf(v) == suit) {
                list.add(CardUtils.rankOf(v));
            }
        }

        if (!list.isEmpty()) {
            int
                    startIndex = -1,
                    endIndex = -1;

            for (int i = 0; i < list.size(); i++) {
                int cardValue = list.get(i);

                for (int j = 0; j < slots.length; j++) {
                    if (slots[j] == -1) {

                        if (startIndex < 0) {
                            startIndex = j;
                        }

                        if (startIndex >= 0) {
                            endIndex = j;
                        }

                        slots[j] = cardValue;

                        // The pulse gets the card index built from rank and suit, not the rank
                        // alone.
                        final int
                                valueIndex = CardUtils.cardIndex(cardValue, suit);

                        final CardActor card = cardActors.get(j);
                        card.addAction(createPulseAction(card, valueIndex));

                        // Stops after one slot per card.
                        break;
                    }
                }
            }

            addSuitLine(suit, startIndex, endIndex);
        }
    }

    /**
     * Must run before highlightSuit, which reads cardIds and needs free slots. The two settings
     * flags set the sort direction and inversion for arrangeHand.
     */
    public void setCards(int[] values) {
        SettingsStore settings = session.getHost().getAds();

        Arrays.fill(slots, -1);

        cardIds = CardUtils.arrangeHand(values,
                settings.getBoolean("cards_sort_asc"),
                settings.getBoolean("cards_sort_invert"));
    }

    /**
     * Removes the old badges first. Only alignment 16 (right) starts the new actors at the right
     * edge before they are arranged; any other value starts them at x 0.
     */
    public void rebuild(boolean animate, int alignment) {
        clearSuitBadges();

        float startX = 0f;

        switch (alignment) {
            case 16:
                startX = getWidth();
                break;
        }

        layoutCards(startX, alignment);
        arrangeCards(animate);
    }

    public void show() {
        // Lays the cards out left-aligned and without animation.
        rebuild(false, 8);
    }

    /**
     * Built when its context is attached: two 2.5-wide vertical edges at its ends and a 2.5-high
     * line across its middle, all in TABLE_COLOR, plus the suit icon at 0.7 scale centered on top.
     */
    private static class SuitBadge extends ContextGroup {

        private final int suitIndex;

        public SuitBadge(float width, int suitIndex) {
            this.suitIndex = suitIndex;

            setSize(width, 25f);
        }

        @Override
        protected void onContextAttached() {
            Image leftEdge = new Image(Assets.getTexture("texture/pixel"));
            leftEdge.setSize(2.5f, getHeight());
            leftEdge.setPosition(0f, getHeight() / 2f, 8);
            addActor(leftEdge);

            Image rightEdge = new Image(Assets.getTexture("texture/pixel"));
            rightEdge.setSize(2.5f, getHeight());
            rightEdge.setPosition(getWidth(), getHeight() / 2f, 16);
            addActor(rightEdge);

            Image middleLine = new Image(Assets.getTexture("texture/pixel"));
            middleLine.setSize(getWidth(), 2.5f);
            middleLine.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
            addActor(middleLine);

            leftEdge.setColor(TABLE_COLOR);
            rightEdge.setColor(TABLE_COLOR);
            middleLine.setColor(TABLE_COLOR);

            Image icon = new Image(Assets.getRegion("suit/" + CardUtils.suitName(suitIndex), "texture/game/game"));
            icon.setOrigin(1);
            icon.setScale(0.7f);
            icon.setPosition(getWidth() / 2f, getHeight() / 2f, 1);
            addActor(icon);
        }
    }
}
