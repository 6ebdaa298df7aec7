/*
 * Hand card that adds a lock flag, a colour flash and a single drag listener to the base card
 * actor. act passes each frame's delta to the listener so its hold timer advances. clearListeners
 * marks that listener consumed and cancels it before forgetting it, which ends any press in
 * progress when a card is taken out of play. copy makes a new card with the same theme, value and
 * position, but without the lock or the listener.
 */
package app.game.cards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Iterator;

public class CardActor extends app.card.CardActor {
    private boolean locked;
    private CardDragListener dragListener;

    public CardActor(String theme) {
        super(theme);
    }

    public CardActor(String theme, int value) {
        super(theme, value);
    }

    private CardActor(CardActor other) {
        super(other.theme, other.value);
        this.setPosition(other.getX(), other.getY());
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * The listener is remembered for act and clearListeners and also added to the actor's own
     * input listeners.
     */
    public void setDragListener(CardDragListener dragListener) {
        this.dragListener = dragListener;
        this.addListener(dragListener);
    }

    /**
     * Each non-null child jumps to the colour and eases back to white over 0.3 s with exp5Out; the
     * drag listener uses red for a refused play.
     */
    public void flashColor(Color color) {
        Iterator<Actor> it = this.getChildren().iterator();
        while (it.hasNext()) {
            Actor actor = it.next();
            if (actor == null) continue;

            actor.addAction(Actions.sequence(
                    Actions.color(color),
                    Actions.color(
                            Color.WHITE,
                            0.3f,
                            Interpolation.exp5Out)));
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (this.dragListener != null) {
            this.dragListener.updateDrag(delta);
        }
    }

    public CardActor copy() {
        return new CardActor(this);
    }

    @Override
    public void clearListeners() {
        super.clearListeners();
        if (this.dragListener != null) {
            this.dragListener.markConsumed();
        }
        if (this.dragListener != null) {
            this.dragListener.cancel();
        }

        this.dragListener = null;
    }
}
