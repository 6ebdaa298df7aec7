package ui.bidding;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.audio.SoundPlayer;
import app.screen.StageScreen;
import app.ui.avatar.AvatarSlotsPanel;
import game.screen.BaseGameScreen;
import game.session.GameSession;

/**
 * The four seats of the table screen, indexed like CardSlotRing: 0 bottom (the local player),
 * 1 right, 2 top, 3 left. Packet seat indices are turned into these slot indices with
 * ShuffleOrder.at by the callers. The group covers the screen; the slots sit along its edges.
 */
public class SeatGroup extends AvatarSlotsPanel {

    /** Distance from the screen edge to a slot's centre, before the screen scale. */
    private static final float EDGE_MARGIN = 95f;

    /** How far the side slots move out while a dialog is open in the middle. */
    private static final float SIDE_SHIFT = 60f;

    private final SeatSlot[] slots = new SeatSlot[4];
    private boolean sideExpanded;
    private float margin = EDGE_MARGIN;

    public SeatGroup() {
        setTouchable(Touchable.childrenOnly);
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new SeatSlot(i);
            addActor(slots[i]);
        }
    }

    // The slots were added before this group got the session, the screen and the sound player,
    // so these are passed on to them here.
    @Override
    public void onSessionChanged(GameSession session) {
        super.onSessionChanged(session);
        for (SeatSlot slot : slots) {
            slot.onSessionChanged(session);
        }
    }

    @Override
    public void attachTo(BaseGameScreen screen) {
        super.attachTo(screen);
        for (SeatSlot slot : slots) {
            slot.attachTo(screen);
        }
    }

    @Override
    public void accept(SoundPlayer soundPlayer) {
        super.accept(soundPlayer);
        for (SeatSlot slot : slots) {
            slot.accept(soundPlayer);
        }
    }

    public SeatSlot getSlot(int index) {
        return slots[index];
    }

    /**
     * The same slot as getSlot; the sessions reach their seats through this name.
     */
    @Override
    public SeatSlot getSeat(int index) {
        return slots[index];
    }

    private float slotX(int index) {
        float side = sideExpanded ? SIDE_SHIFT : 0f;
        switch (index) {
            case 1: return getWidth() - margin + side;
            case 3: return margin - side;
            default: return getWidth() / 2f;
        }
    }

    private float slotY(int index) {
        switch (index) {
            case 0: return margin;
            case 2: return getHeight() - margin;
            default: return getHeight() / 2f;
        }
    }

    @Override
    public void prepare(StageScreen screen, int width, int height) {
        super.prepare(screen, width, height);
        setSize(screen.getWidth(), screen.getHeight());
        setPosition(0, 0);
        margin = EDGE_MARGIN * (screen.getScaleOffset() + 1f);
        for (int i = 0; i < slots.length; i++) {
            slots[i].clearActions();
            slots[i].setPosition(slotX(i), slotY(i), Align.center);
        }
    }

    /**
     * Moves the side slots out (true) or back (false).
     */
    public void setSideExpanded(boolean expanded) {
        if (sideExpanded == expanded) return;
        sideExpanded = expanded;
        for (int i = 1; i < slots.length; i += 2) {
            slots[i].clearActions();
            slots[i].addAction(Actions.moveToAligned(slotX(i), slotY(i), Align.center, 0.2f));
        }
    }

    /**
     * Marks every slot as having (true) or not having (false) the turn.
     */
    public void setAllActive(boolean active) {
        for (SeatSlot slot : slots) {
            slot.setActive(active);
        }
    }

    /**
     * Gives the turn marker to one slot only.
     */
    public void selectSlot(int index) {
        setAllActive(false);
        slots[index].setActive(true);
    }

    public void clearHighlights() {
        for (SeatSlot slot : slots) {
            slot.setHighlighted(false);
        }
    }

    /**
     * Marks one slot: highlighted on or off, after delay seconds; animate false applies it at once.
     */
    public void updateSeat(int index, boolean highlighted, float delay, boolean animate) {
        final SeatSlot slot = slots[index];
        if (!animate || delay <= 0f) {
            slot.setHighlighted(highlighted);
            return;
        }
        final boolean value = highlighted;
        slot.addAction(Actions.delay(delay, Actions.run(new Runnable() {
            @Override
            public void run() {
                slot.setHighlighted(value);
            }
        })));
    }

    /**
     * Shows each seat's player again (after seats changed hands or a round began).
     */
    public void refreshSeats() {
        for (SeatSlot slot : slots) {
            slot.refresh();
        }
    }

    /**
     * Centre of a slot in the coordinates of this group's parent (the screen), where cards fly
     * from and tricks are gathered to.
     */
    public Vector2 getSlotCenter(int index) {
        Actor slot = slots[index];
        return new Vector2(getX() + slot.getX(Align.center), getY() + slot.getY(Align.center));
    }

    /**
     * Where a seat's played card starts its flight; the seat's centre.
     */
    public Vector2 getHandPosition(int index) {
        return getSlotCenter(index);
    }

    /**
     * A short shake of the slot, played when its player uses a power card.
     */
    public void playSlotEffect(int index) {
        Actor slot = slots[index];
        slot.addAction(Actions.sequence(
                Actions.moveBy(8f, 0f, 0.04f),
                Actions.moveBy(-16f, 0f, 0.08f),
                Actions.moveBy(8f, 0f, 0.04f)));
    }
}
