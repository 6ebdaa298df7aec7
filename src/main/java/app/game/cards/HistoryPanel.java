/*
 * Draggable panel that shows the four cards of the last trick around a square, plus a button that
 * is visible while the panel is collapsed. A "HistoryCards" handler copies each card's value and
 * z-order into the matching slot. act shows the slot group only while the panel is expanded, and
 * the collapse and expand callbacks fade the button in and out. The group reads the panel's size
 * and audioPlayer when built, so onContextAttached creates it rather than the constructor.
 */
package app.game.cards;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.events.Event;
import app.events.EventListener;
import app.popup.PopupBackground;
import app.screen.StageScreen;
import app.ui.drag.DraggablePanel;

public class HistoryPanel extends DraggablePanel {
    /**
     * Slots are built in the order bottom, right, top, left, each 70 in from an edge. In the 270
     * by 320 panel the group is 224 tall, so the centres are (135,70), (200,112), (135,154) and
     * (70,112) before the 11.05 lift.
     */
    private class HistoryGroup extends Group {
        private final CardActor[] slots = new CardActor[4];

        public HistoryGroup() {
            this.setSize(HistoryPanel.this.getWidth(), HistoryPanel.this.getHeight() - CARD_SIZE);
            this.setY(84.95f);

            // The background is 11.05 taller than the group, and each slot is lifted by the same
            // 11.05.
            PopupBackground bg = new PopupBackground(this.getWidth() - 10, this.getHeight() + 11.05f, 0.4f, false);
            bg.setPosition(this.getWidth() / 2, (this.getHeight() / 2) + 7.5f, Align.center);
            this.addActor(bg);

            Vector2[] points = {
                    new Vector2(this.getWidth() / 2, 70),
                    new Vector2(this.getWidth() - 70, this.getHeight() / 2),
                    new Vector2(this.getWidth() / 2, this.getHeight() - 70),
                    new Vector2(70, this.getHeight() / 2),
            };
            for (int i = 0; i < this.slots.length; i++) {
                this.slots[i] = new CardActor(HistoryPanel.this.audioPlayer.getGameType());
                this.slots[i].setPosition(
                        points[i].x,
                        points[i].y,
                        Align.center);
                this.slots[i].moveBy(0, 11.05f);
                this.slots[i].setScale(SLOT_SCALE);
                this.addActor(this.slots[i]);
            }
        }
    }

    /**
     * Taken off the panel height for the slot group and passed to the DraggablePanel constructor.
     */
    private static final float CARD_SIZE = 96f;
    private static final float SLOT_SCALE = 0.6f;

    private Image button;
    private HistoryGroup historyGroup;

    public HistoryPanel() {
        super(CARD_SIZE, true);
        this.setSize(270, 320);
        this.setOrigin(Align.bottom);
        this.setTouchable(Touchable.childrenOnly);
    }

    /**
     * Expects at least four cards in slot order; each slot takes the card's value and sits one z
     * step above it.
     */
    private void updateHistory(CardActor[] cards) {
        for (int i = 0; i < 4; i++) {
            this.historyGroup.slots[i].setValue(cards[i].getValue());
            this.historyGroup.slots[i].setZIndex(cards[i].getZIndex() + 1);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Checked every frame so the slots follow the expanded state however it changes.
        this.historyGroup.setVisible(this.isExpanded());
    }

    @Override
    protected void onContextAttached() {
        this.historyGroup = new HistoryGroup();
        this.historyGroup.addListener(this.createDragHandler(null));
        this.addActor(this.historyGroup);

        this.button = new Image(this.context.loadSpriteDrawable("card/history-button", "texture/game/game"));
        this.button.setPosition(50, 13);
        this.button.addListener(this.createDragHandler(null));
        // The button starts fully transparent.
        this.button.getColor().a = 0;
        this.addActor(this.button);

        this.applyState(false);

        this.audioPlayer.addHandler("HistoryCards", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // The event's "cards" object is read as a CardActor array.
                updateHistory(event.getObject("cards", CardActor[].class));
            }
        }, "trick");
    }

    @Override
    public void prepare(StageScreen parent, int width, int height) {
        // Scale grows with the parent's scale offset; the panel is bottom-aligned at 78% of the
        // parent's width.
        this.setScale(parent.getScaleOffset() + 1);
        this.setPosition(parent.getWidth() * .78f, this.getY() - 100, Align.bottom);
        this.applyState(false);
    }

    @Override
    protected void onCollapsed() {
        this.button.clearActions();
        this.button.addAction(Actions.sequence(
                Actions.visible(true),
                Actions.alpha(1, 0.1f)));
    }

    @Override
    protected void onExpanded() {
        // Fades before hiding, and once invisible the button no longer receives touches.
        this.button.clearActions();
        this.button.addAction(Actions.sequence(
                Actions.alpha(0, 0.1f),
                Actions.visible(false)));
    }
}
