/*
 * Holds four card actors around a 200×200 ring, one per slot: 0 at the bottom centre, 1 on the
 * right, 2 at the top and 3 on the left. onContextAttached builds the slot vectors, cards and
 * impact image, and must run before the other methods. placeCard flies or pops a value into a slot
 * and can hand the card on to the view model's sound manager. playImpact flashes at a landed card
 * and pushes its neighbours outward, and gatherCards sweeps all four to one point. prepare
 * rewrites the static scale, which other classes also read as the resting card size.
 */
package app.game.cards;

import app.ads.VolumeControl;
import app.screen.StageScreen;
import app.util.shuffle.ShuffleOrder;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import ui.button.BaseWidget;
import assets.Assets;

public class CardSlotRing extends BaseWidget {

    /**
     * Shared resting scale of slotted cards. nudgeNeighbors and prepare compare a card's scale
     * with it to tell resting cards from animating ones.
     */
    public static float scale = 0.87F;

    private final Vector2[] slots = new Vector2[4];
    private final CardActor[] cards = new CardActor[4];

    private Image impact;

    public CardSlotRing() {
        setSize(200, 200);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    // Horizontal push for the card in slot when a card lands at referenceIndex.
    private float horizontalOffset(int referenceIndex, int slot) {
        switch (referenceIndex) {
            case 0: return slot == 1 ? 15 : slot == 3 ? -15 : 0;
            case 1: return -15;
            case 2: return slot == 1 ? 15 : slot == 3 ? -15 : 0;
            case 3: return 15;
            default: return 0;
        }
    }

    // Vertical push for the card in slot when a card lands at referenceIndex.
    private float verticalOffset(int referenceIndex, int slot) {
        switch (referenceIndex) {
            case 0: return 15;
            case 1:
            case 3: return slot == 0 ? -15 : slot == 2 ? 15 : 0;
            case 2: return -15;
            default: return 0;
        }
    }

    private void animateCardOut(int referenceIndex, int slot, CardActor card) {
        // Each nudge adds a random turn of up to 5° either way to the card's current rotation and
        // varies the push by ±15%, so a push of 15 lands between 12.75 and 17.25 over 0.15s.
        float rotation = MathUtils.random(-5f, 5f);
        Interpolation ease = Interpolation.pow2Out;
        card.addAction(Actions.parallel(
                Actions.rotateBy(rotation, 0.15F, ease),
                Actions.moveBy(
                        horizontalOffset(referenceIndex, slot) * MathUtils.random(0.85F, 1.15F),
                        verticalOffset(referenceIndex, slot) * MathUtils.random(0.85F, 1.15F),
                        0.15F, ease
                )
        ));
    }

    private void nudgeNeighbors(int referenceIndex) {
        for (int i = 0; i < cards.length; i++) {
            CardActor card = cards[i];
            // Skips the card that just landed, hidden cards, and any card not exactly at the
            // resting scale, such as one still flying in from 0.1 or one gathered to 0.
            if (i == referenceIndex || !card.isVisible() || card.getScaleX() != scale) continue;
            animateCardOut(referenceIndex, i, card);
        }
    }

    /**
     * A negative offset moves every slot away from the centre; prepare passes one derived from the
     * screen's scale offset.
     */
    private void updateSlots(float offset) {
        slots[0].set(getWidth() / 2, offset);
        slots[1].set(getWidth() - offset, getHeight() / 2 - 20);
        slots[2].set(getWidth() / 2, getHeight() - 55 - offset);
        slots[3].set(offset, getHeight() / 2 - 20);
    }

    private void flashImpact(int position) {
        CardActor card = cards[position];
        // One impact image is reused, so a new flash cancels and restarts any flash in progress.
        impact.clearActions();
        impact.setScale(0.85F);
        impact.getColor().a = 1.0F;
        impact.setPosition(card.getX(Align.center), card.getY(Align.center), Align.center);
        addActor(impact);
        // The impact comes to the front first and then the card, so the card draws above its own
        // flash and above the other cards.
        impact.toFront();
        card.toFront();
        // The impact grows from 0.85 to 1.25 while fading out over 0.085s, then removes itself so
        // it can be added again next time.
        impact.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1.25F, 1.25F, 0.085F),
                        Actions.alpha(0.0F, 0.085F)
                ),
                Actions.removeActor()
        ));
    }

    @Override
    protected void onContextAttached() {
        // These initial slots match updateSlots(0); prepare replaces them later.
        slots[0] = new Vector2(getWidth() / 2, 0);
        slots[1] = new Vector2(getWidth(), getHeight() / 2 - 20);
        slots[2] = new Vector2(getWidth() / 2, getHeight() - 55);
        slots[3] = new Vector2(0, getHeight() / 2 - 20);
        impact = new Image(Assets.getRegion("card/power-impact", "texture/game/game"));
        impact.setOrigin(Align.center);
        for (int i = 0; i < cards.length; i++) {
            cards[i] = new CardActor(audioPlayer.getGameType());
            cards[i].setPosition(slots[i].x, slots[i].y, Align.center);
            cards[i].setScale(scale);
            cards[i].setVisible(false);
            addActor(cards[i]);
        }
    }

    public Vector2 getSlotPosition(int index) {
        // Returns a copy in the parent's coordinates, so the caller can change it without moving
        // the slot.
        return slots[index].cpy().add(getX(), getY());
    }

    public CardActor[] getCards() {
        return cards;
    }

    /**
     * Returns the random tilt in [-6, 6] degrees given to the card, so the caller can pose the
     * card the same way.
     */
    public float placeCard(int cardValue, int position, Vector2 origin, boolean animated) {
        cards[position].setValue(cardValue);
        cards[position].clearActions();
        cards[position].toFront();

        float rotation = MathUtils.random(-6f, 6f);

        if (origin != null) {
            // origin is converted to local coordinates in place, which changes the caller's
            // vector.
            origin.sub(getX(), getY());
            cards[position].setVisible(true);
            cards[position].setRotation(0);
            cards[position].setScale(0.1F);
            cards[position].setPosition(origin.x, origin.y, Align.center);
            // Coming from origin, the card grows from 0.1 to the resting scale while it moves to
            // its slot and tilts, all over 0.15s.
            cards[position].addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveToAligned(
                                    slots[position].x, slots[position].y,
                                    Align.center, 0.15F
                            ),
                            Actions.rotateTo(rotation, 0.15F),
                            Actions.scaleTo(scale, scale, 0.15F)
                    )
            ));
        } else {
            // With no origin, the card is set straight into its final pose and shown after 0.15s,
            // which matches the fly-in duration.
            cards[position].setVisible(false);
            cards[position].setPosition(slots[position].x, slots[position].y, Align.center);
            cards[position].setScale(scale);
            cards[position].setRotation(rotation);
            cards[position].addAction(Actions.sequence(
                    Actions.delay(0.15F),
                    Actions.visible(true)
            ));
        }

        if (animated) {
            // Cancels both set-ups above and passes the card, its slot and its tilt to the sound
            // manager's playCard, with origin == null as the flag. The visibility set above is
            // kept.
            cards[position].clearActions();
            viewModel.getSoundManager().playCard(
                    position, cards[position],
                    origin == null,
                    slots[position],
                    rotation
            );
        }

        return rotation;
    }

    public void playImpact(int position) {
        flashImpact(position);
        nudgeNeighbors(position);
    }

    public void gatherCards(Vector2 origin) {
        // With no origin, the cards gather 50 below the parent's bottom centre. As in placeCard, a
        // given origin is converted in place.
        if (origin == null) origin = new Vector2(getParent().getWidth() / 2, -50);
        origin.sub(getX(), getY());
        for (CardActor card : cards) {
            card.clearActions();
            card.setVisible(true);
            // Cards end at scale 0, so prepare and nudgeNeighbors ignore them until they are
            // placed again.
            card.addAction(Actions.parallel(
                    Actions.moveToAligned(origin.x, origin.y, Align.center, 0.15F),
                    Actions.scaleTo(0, 0, 0.15F)
            ));
        }
    }

    @Override
    public void prepare(StageScreen screen, int visibleHeight, int scaledHeight) {
        float buffer = screen.getScaleOffset();
        // Example: a scale offset of 0.2 with volume control enabled gives 1.2 × 0.85 × 0.87 ≈
        // 0.887 and a slot offset of -0.2 × 75 × 1.85 = -27.75, which moves slot 1 to x 227.75 and
        // slot 3 to x -27.75.
        scale = (buffer + 1) * (VolumeControl.isEnabled() ? 0.85F : 1.0F) * 0.87F;
        updateSlots(-buffer * 75 * (VolumeControl.isEnabled() ? 1.85F : 1.0F));
        setPosition(
                screen.getWidth() / 2,
                screen.getHeight() / 2 + (VolumeControl.isEnabled() ? 25 : 15),
                Align.center
        );
        for (int i = 0; i < cards.length; i++) {
            Actor card = cards[i];
            // Only resting cards are snapped to the new scale and slot. Hidden, shrunk or
            // still-animating cards are left alone so their actions are not cut short.
            if (!card.isVisible() || card.getScaleX() <= 0.1F || card.getScaleY() <= 0.1F || card.getActions().size > 0) continue;
            card.setScale(scale);
            card.setPosition(slots[i].x, slots[i].y, Align.center);
        }
    }

    public void hideCards() {
        for (Actor card : cards) {
            card.clearActions();
            card.setVisible(false);
        }
    }

    public void showSlots(int[] cardSlots) {
        // Entry i of cardSlots goes to ring position ShuffleOrder.at(i). A negative entry hides
        // that card, and any other entry becomes its value with a fresh random tilt. Positions not
        // reached keep their state.
        for (int i = 0; i < cardSlots.length; i++) {
            int slotIndex = cardSlots[i];
            int position = ShuffleOrder.at(i);
            cards[position].clearActions();
            if (slotIndex < 0) {
                cards[position].setVisible(false);
            } else {
                cards[position].setVisible(true);
                cards[position].setValue(slotIndex);
                cards[position].setPosition(slots[position].x, slots[position].y, Align.center);
                cards[position].setScale(scale);
                cards[position].setRotation(MathUtils.random(-6f, 6f));
            }
        }
    }

}
